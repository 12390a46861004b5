/*
 * Loads the shared game once for the class and checks what loading leaves behind: the log line and
 * mode order, the default config with its comments, the four key bindings with their default
 * codes, and debug logging of the wheel. The game and the captured log are shared with the other
 * tests in the JVM, so the hold binding, the debug flag and the held key are put back after use.
 */
package com.lorlera.guizoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.zoom.ScrollBehavior;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.VideoSettingsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2 and 13: loading, key bindings and diagnosis. */
class LoadTest {

    private static Minecraft minecraft;

    @BeforeAll
    static void load() throws Exception {
        minecraft = TestGame.load();
    }

    @Test
    void loadingRegistersConfigModesAndLogsIt() throws Exception {
        assertTrue(TestGame.LOG.toString().contains("[GUI Zoom] loaded - 4 zoom mode(s) available"));
        assertEquals(List.of("guizoom:vanilla", "guizoom:magnifier", "guizoom:fractional", "guizoom:center"),
                ZoomModeRegistry.all().stream().map(mode -> mode.id().toString()).toList());
        String config = TestGame.config();
        assertTrue(config.contains("#Active zoom mode id."));
        assertTrue(config.contains("mode = \"guizoom:magnifier\""));
        assertTrue(config.contains("scrollBehavior = \"HOLD_KEY\""));
    }

    @Test
    void keyBindingsAreRegisteredAndTheHoldCaptionNamesTheHoldKey() {
        Map<String, Integer> keys = minecraft.f_91066_.keyMappings().stream()
                .collect(Collectors.toMap(KeyMapping::name, mapping -> mapping.getKey().m_84873_()));
        assertEquals(Map.of("key.guizoom.settings", 75, "key.guizoom.reset", 268, "key.guizoom.hold", 67,
                "key.guizoom.cycle_mode", -1), keys);
        assertEquals("Hold C", ScrollBehavior.HOLD_KEY.displayName().getString());
        // The caption is built from the hold mapping's current key, so rebinding to 86 renames it;
        // 67 is put back so later tests still find C as the hold key.
        minecraft.bindKey("key.guizoom.hold", 86);
        assertEquals("Hold V", ScrollBehavior.HOLD_KEY.displayName().getString());
        minecraft.bindKey("key.guizoom.hold", 67);
    }

    @Test
    void debugLoggingWritesTheZoomPipeline() {
        minecraft.m_91152_(new VideoSettingsScreen());
        minecraft.f_91067_.moveTo(960, 600);
        minecraft.f_91067_.scroll(1);
        // Without debug logging, a wheel turn the mod leaves to the screen writes nothing.
        assertFalse(TestGame.LOG.toString().contains("wheel left to the screen"));
        ZoomConfig.setDebugLogging(true);
        minecraft.f_91067_.scroll(1);
        minecraft.pressKey(67);
        // With C held the same notch zooms the magnifier from 1.0 to 1.25, which the second
        // expected log line records.
        minecraft.f_91067_.scroll(1);
        minecraft.releaseKey(67);
        ZoomConfig.setDebugLogging(false);
        String log = TestGame.LOG.toString();
        assertTrue(log.contains("INFO com.lorlera.guizoom.GuiZoom - [GUI Zoom] wheel left to the screen (C not held)"));
        assertTrue(log.contains("[GUI Zoom] wheel delta 1.0 -> guizoom:magnifier zoom 1.25"));
    }
}

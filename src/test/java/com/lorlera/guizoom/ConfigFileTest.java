/*
 * Boots the game with a hand-written config and checks each value at start: a short mode id
 * resolves to the fractional mode, the legacy MODIFIER_ONLY name acts as HOLD_KEY, the
 * out-of-range zoomStep and unreadable smoothingSpeed fall back to defaults, and maxZoom clamps.
 * The lines reach the file only when this is the first load in the JVM, since TestGame writes them
 * just before creating the game.
 */
package com.lorlera.guizoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.zoom.ZoomManager;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** Job 11: values edited in the config file take effect at the start. */
class ConfigFileTest {

    @Test
    void editedValuesTakeEffectAndInvalidOnesAreReplaced() throws Exception {
        Minecraft minecraft = TestGame.load("[general]", "mode = \"fractional\"",
                "scrollBehavior = \"MODIFIER_ONLY\"", "zoomStep = 9.0", "smoothingSpeed = \"fast\"", "maxZoom = 2.0");
        ZoomManager manager = ZoomManager.get();
        assertEquals(ZoomModeRegistry.FRACTIONAL, manager.activeMode().id());

        minecraft.f_91067_.scroll(1);
        assertEquals(1.0, manager.zoom(), "the legacy MODIFIER_ONLY behaviour waits for the hold key");
        // Not zoomed, the notch moved the hotbar back one slot, to 8.
        assertEquals(8, minecraft.hotbarSlot());
        minecraft.pressKey(67);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.25, manager.zoom(), "the out-of-range step is back to 0.25");
        for (int notch = 0; notch < 8; notch++) {
            minecraft.f_91067_.scroll(1);
        }
        // 1.25 plus eight 0.25 notches would reach 3.25; the cap holds it at 2.0.
        assertEquals(2.0, manager.zoom(), "maxZoom caps the mode's own 6.0");

        String config = TestGame.config();
        assertTrue(config.contains("zoomStep = 0.25"));
        assertTrue(config.contains("smoothingSpeed = 0.35"));
        assertTrue(config.contains("scrollBehavior = \"MODIFIER_ONLY\""));
        assertTrue(config.contains("#Hard upper limit applied on top of each mode's own range."));
    }
}

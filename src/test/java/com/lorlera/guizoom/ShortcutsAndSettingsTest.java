/*
 * Drives the mod's keys and settings screen through simulated input on the shared game; each test
 * starts in game with no screen, the ALWAYS wheel behaviour and the magnifier. Keys are pressed
 * and released at once, window clicks go through TestGame.click, and results are read back from
 * the manager, the saved config file and the drawn frame. A mode registered here stays in the
 * global registry for the rest of the JVM.
 */
package com.lorlera.guizoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.client.ZoomSettingsScreen;
import com.lorlera.guizoom.zoom.ScrollBehavior;
import com.lorlera.guizoom.zoom.ZoomManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 8, 9 and 12: key shortcuts, the settings screen and modes from other mods. */
class ShortcutsAndSettingsTest {

    private static final ZoomManager MANAGER = ZoomManager.get();
    private static Minecraft minecraft;

    @BeforeAll
    static void load() throws Exception {
        minecraft = TestGame.load();
    }

    @BeforeEach
    void startInGameWithTheMagnifier() {
        minecraft.m_91152_(null);
        ZoomConfig.setScrollBehavior(ScrollBehavior.ALWAYS);
        MANAGER.setActive(ZoomModeRegistry.MAGNIFIER);
    }

    @Test
    void keysResetCycleAndOpenTheSettingsButNotWhileTyping() throws Exception {
        minecraft.f_91067_.scroll(1);
        // The notch zoomed to 1.25; the reset key brings it back to 1.0.
        press(268);
        assertEquals(1.0, MANAGER.zoom());
        press(77);
        assertEquals(ZoomModeRegistry.MAGNIFIER, MANAGER.activeMode().id(), "the cycle key starts unbound");
        minecraft.bindKey("key.guizoom.cycle_mode", 77);
        // Once bound, the cycle key moves from the magnifier to the next registered mode,
        // fractional, and saves the choice to the config file.
        press(77);
        assertEquals(ZoomModeRegistry.FRACTIONAL, MANAGER.activeMode().id());
        assertTrue(TestGame.config().contains("mode = \"guizoom:fractional\""));
        press(75);
        Screen settings = minecraft.f_91080_;
        assertInstanceOf(ZoomSettingsScreen.class, settings);
        // On the settings screen the same key does nothing, so the screen is not replaced by a new
        // instance.
        press(75);
        assertSame(settings, minecraft.f_91080_, "K opens the settings in game only");

        minecraft.m_91152_(new Screen(Component.m_237113_("Chat")) {
            @Override
            protected void m_7856_() {
                m_142416_(new EditBox(0, 0, 480, 20, Component.m_237119_()));
            }
        });
        minecraft.f_91067_.scroll(1);
        // The click lands in the edit box across the top of the screen, so text input has focus;
        // the reset and cycle keys must then be ignored, leaving the zoom at 1.25 and the mode at
        // fractional.
        TestGame.click(100, 40);
        press(268);
        press(77);
        assertEquals(1.25, MANAGER.zoom());
        assertEquals(ZoomModeRegistry.FRACTIONAL, MANAGER.activeMode().id());
    }

    @Test
    void settingsScreenChangesAndSavesEachSetting() throws Exception {
        minecraft.m_91152_(new VideoSettingsScreen());
        Screen video = minecraft.f_91080_;
        // A button on the video settings screen opens the zoom settings with the video screen as
        // parent, which Done returns to later.
        TestGame.click(1684, 64);
        assertInstanceOf(ZoomSettingsScreen.class, minecraft.f_91080_);
        minecraft.f_91067_.scroll(1);
        TestGame.click(1280, 584);
        assertEquals(1.0, MANAGER.zoom(), "the reset button");
        // Mode, wheel behaviour, the two sliders at their middle, then the five toggles.
        for (double[] at : new double[][] {{640, 200}, {1280, 200}, {640, 296}, {1280, 296}, {640, 392},
                {1280, 392}, {640, 488}, {1280, 488}, {640, 584}}) {
            TestGame.click(at[0], at[1]);
        }
        assertNotNull(TestGame.drawn("\"Active: Fractional GUI scale at "));
        String config = TestGame.config();
        // Clicked once each, the mode button goes to fractional, the wheel button from ALWAYS to
        // SMART, the sliders land on 0.53 and each toggle flips.
        for (String line : List.of("mode = \"guizoom:fractional\"", "scrollBehavior = \"SMART\"",
                "zoomStep = 0.53", "smoothingSpeed = 0.53", "invertScroll = true", "smoothScrolling = false",
                "showZoomIndicator = false", "zoomInGame = false", "restoreVanillaScaleOnExit = true")) {
            assertTrue(config.contains(line), line);
        }
        TestGame.click(960, 1016);
        assertSame(video, minecraft.f_91080_, "Done goes back to the video settings");

        // Opened from the mod loading context, the settings screen also goes back to the screen it
        // was opened over.
        TestGame.context().openConfigScreen();
        assertInstanceOf(ZoomSettingsScreen.class, minecraft.f_91080_);
        minecraft.f_91080_.m_7379_();
        assertSame(video, minecraft.f_91080_);
    }

    @Test
    void modesOfOtherModsJoinTheCycleAndTheSettingsScreen() {
        IZoomMode tilt = new TestMode();
        ZoomModeRegistry.register(tilt);
        // Registering the same instance again is accepted; a second instance with the same id is
        // rejected.
        ZoomModeRegistry.register(tilt);
        assertThrows(IllegalArgumentException.class, () -> ZoomModeRegistry.register(new TestMode()));
        assertSame(tilt, ZoomModeRegistry.byString("othermod:tilt"));
        // Lookup takes the full id or the bare path.
        assertSame(tilt, ZoomModeRegistry.byString("tilt"));

        MANAGER.setActive(ZoomModeRegistry.CENTER);
        // The mode registered after the built-in ones follows CENTER, the last of them, in the
        // cycle.
        MANAGER.cycleMode();
        assertSame(tilt, MANAGER.activeMode());
        TestGame.context().openConfigScreen();
        assertNotNull(TestGame.drawn("\"Zoom mode: Tilt\""));
    }

    /**
     * Each press is released straight away, so one call is one counted press and no key stays held
     * for the next step.
     */
    private static void press(int keyCode) {
        minecraft.pressKey(keyCode);
        minecraft.releaseKey(keyCode);
    }

    /** A mode as another mod would add it. */
    private static final class TestMode implements IZoomMode {

        @Override
        public ResourceLocation id() {
            return ResourceLocation.m_214293_("othermod", "tilt");
        }

        @Override
        public Component displayName() {
            return Component.m_237113_("Tilt");
        }

        @Override
        public double minZoom() {
            return 1.0;
        }

        @Override
        public double maxZoom() {
            return 2.0;
        }

        @Override
        public double defaultZoom() {
            return 1.0;
        }

        /**
         * With a 0.5 step the mode's range of 1.0 to 2.0 is two notches.
         */
        @Override
        public double step() {
            return 0.5;
        }
    }
}

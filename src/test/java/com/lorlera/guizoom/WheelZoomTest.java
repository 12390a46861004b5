/*
 * Exercises the wheel zoom end to end on the shared 1920 x 1080 game, whose automatic GUI scale is
 * 4, so window pixels divide by 4 into a 480 x 270 GUI space. Each test starts in game with C
 * released, HOLD_KEY, no smoothing and the magnifier reset, then scrolls, clicks or draws frames
 * and reads the zoom, hotbar slot, window scale and drawn lines. The magnifier and centre mode
 * draw a transform around the pointer or the screen centre, vanilla steps the GUI scale option,
 * and fractional sets the window scale.
 */
package com.lorlera.guizoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.zoom.ScrollBehavior;
import com.lorlera.guizoom.zoom.ZoomManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.VideoSettingsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 3 to 7 and 10: the wheel zooms, the zoom is drawn, and the indicator shows it. */
class WheelZoomTest {

    private static final ZoomManager MANAGER = ZoomManager.get();
    private static Minecraft minecraft;

    @BeforeAll
    static void load() throws Exception {
        minecraft = TestGame.load();
    }

    @BeforeEach
    void startUnzoomedInGame() {
        // C may still be held from an earlier test, so it is released before the screen and zoom
        // are reset.
        minecraft.releaseKey(67);
        minecraft.m_91152_(null);
        ZoomConfig.setScrollBehavior(ScrollBehavior.HOLD_KEY);
        ZoomConfig.setSmoothScrolling(false);
        MANAGER.setActive(ZoomModeRegistry.MAGNIFIER);
        MANAGER.reset();
        minecraft.renderFrame();
    }

    @Test
    void wheelOnAScreenZoomsOrScrollsTheListByBehaviour() {
        minecraft.m_91152_(new VideoSettingsScreen());
        minecraft.f_91067_.moveTo(960, 600);
        // At (240, 150) in GUI space the pointer is over the list; with C up under HOLD_KEY the
        // notch scrolls the list by 10 and leaves the zoom at 1.0.
        minecraft.f_91067_.scroll(-1);
        assertEquals(1.0, MANAGER.zoom());
        minecraft.pressKey(67);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.25, MANAGER.zoom());
        assertNotNull(TestGame.drawn("Video options, scrolled 10"));

        minecraft.releaseKey(67);
        ZoomConfig.setScrollBehavior(ScrollBehavior.SMART);
        minecraft.f_91067_.scroll(-1);
        assertEquals(1.25, MANAGER.zoom(), "SMART leaves the wheel to the list under the pointer");
        // (960, 60) is y 15 in GUI space, above the list; the SMART notch over the list had
        // scrolled it to 20, where ALWAYS later leaves it.
        minecraft.f_91067_.moveTo(960, 60);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.5, MANAGER.zoom(), "SMART zooms where no list is");

        ZoomConfig.setScrollBehavior(ScrollBehavior.ALWAYS);
        minecraft.f_91067_.moveTo(960, 600);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.75, MANAGER.zoom());
        assertNotNull(TestGame.drawn("Video options, scrolled 20"));
    }

    @Test
    void wheelOnACentreZoomedScreenScrollsTheListWhereItIsDrawn() {
        MANAGER.setActive(ZoomModeRegistry.CENTER);
        minecraft.m_91152_(new VideoSettingsScreen());
        MANAGER.setZoom(1.5);
        // The pointer at (240, 25) is above the list's top at 32, but over the list drawn 1.5 times as large.
        minecraft.f_91067_.moveTo(960, 100);
        minecraft.renderFrame();
        // Undone around the centre (240, 135), y 25 maps to 135 + (25 - 135) / 1.5, about 61.7,
        // below the list's top, so the notch reaches the list.
        minecraft.f_91067_.scroll(-1);
        assertNotNull(TestGame.drawn("Video options, scrolled 10"), "HOLD_KEY with C up");
        ZoomConfig.setScrollBehavior(ScrollBehavior.SMART);
        minecraft.f_91067_.scroll(-1);
        assertEquals(1.5, MANAGER.zoom());
        assertNotNull(TestGame.drawn("Video options, scrolled 20"), "SMART");
    }

    @Test
    void wheelInGameZoomsTheHudOrMovesTheHotbar() {
        int slot = minecraft.hotbarSlot();
        minecraft.f_91067_.scroll(1);
        assertEquals(Math.floorMod(slot - 1, 9), minecraft.hotbarSlot());
        minecraft.pressKey(67);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.25, MANAGER.zoom());
        minecraft.releaseKey(67);

        ZoomConfig.setScrollBehavior(ScrollBehavior.SMART);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.25, MANAGER.zoom());
        // SMART in game leaves the wheel to the hotbar.
        assertEquals(Math.floorMod(slot - 2, 9), minecraft.hotbarSlot());

        ZoomConfig.setScrollBehavior(ScrollBehavior.ALWAYS);
        minecraft.f_91067_.scroll(1);
        assertEquals(1.5, MANAGER.zoom());
        ZoomConfig.setZoomInGame(false);
        minecraft.f_91067_.scroll(1);
        ZoomConfig.setZoomInGame(true);
        assertEquals(1.5, MANAGER.zoom());
        // With zoomInGame off even ALWAYS passes the notch to the hotbar.
        assertEquals(Math.floorMod(slot - 3, 9), minecraft.hotbarSlot());
    }

    @Test
    void magnifierEasesTheZoomAroundThePointerOnHudAndScreen() {
        ZoomConfig.setSmoothScrolling(true);
        ZoomConfig.setSmoothingSpeed(0.5);
        minecraft.f_91067_.moveTo(960, 600);
        minecraft.pressKey(67);
        for (int notch = 0; notch < 4; notch++) {
            minecraft.f_91067_.scroll(1);
        }
        // Four 0.25 notches aim at 2.0; at speed 0.5 the frames draw 1.5 then 1.75, each moving
        // halfway to the target, while the indicator already shows 2.00x.
        List<String> hud = minecraft.renderFrame();
        assertTrue(hud.get(0).startsWith("text \"hotbar slot") && hud.get(0).contains("scale 1.50"), hud.get(0));
        assertTrue(hud.get(2).contains("\"Magnifier: 2.00x\" at 192.0,6.0 scale 1.00"), "popped before the indicator");

        minecraft.m_91152_(new VideoSettingsScreen());
        List<String> screen = minecraft.renderFrame();
        // The list's box at (0, 32) drawn 1.75 times as large around the pointer at (240, 150).
        assertTrue(screen.contains("fill -180.0,-56.5 to 660.0,304.0 scale 1.75 colour ff404040"));
        assertTrue(screen.get(screen.size() - 1).contains("scale 1.00"), "popped before the indicator");
    }

    @Test
    void centerZoomMapsClicksAndDragsBackToTheWidgets() {
        MANAGER.setActive(ZoomModeRegistry.CENTER);
        TestGame.context().openConfigScreen();
        ZoomConfig.setScrollBehavior(ScrollBehavior.ALWAYS);
        minecraft.f_91067_.scroll(2);
        minecraft.renderFrame();
        // The invert toggle's centre (160, 98) is drawn at (120, 79.5) around the centre (240, 135).
        TestGame.click(480, 318);
        assertTrue(ZoomConfig.invertScroll());
        TestGame.click(480, 318);
        // The smoothing slider's centre (320, 74) is drawn at (360, 43.5); dragged 30 pointer units right.
        minecraft.f_91067_.moveTo(1440, 174);
        minecraft.f_91067_.press(0);
        // The 180-pixel drag is 45 GUI units, which undo to 30 units in the slider's own space at
        // zoom 1.5.
        minecraft.f_91067_.moveTo(1620, 174);
        minecraft.f_91067_.release(0);
        assertEquals(0.72, ZoomConfig.smoothingSpeed());
    }

    @Test
    void vanillaModeMovesTheGuiScaleOptionByWholeNotches() {
        ZoomConfig.setRestoreVanillaScale(true);
        MANAGER.setActive(ZoomModeRegistry.VANILLA);
        minecraft.pressKey(67);
        // From the automatic scale 4 (1080 / 5 = 216 rows is below the 240 minimum), -1.5 steps
        // one whole notch down to 3 and keeps the half notch.
        minecraft.f_91067_.scroll(-1.5);
        assertEquals(3, minecraft.f_91066_.m_231928_().m_231551_());
        assertEquals(3.0, minecraft.m_91268_().m_85449_());
        minecraft.f_91067_.scroll(-0.5);
        assertEquals(2, minecraft.f_91066_.m_231928_().m_231551_(), "the half notch left over counts");

        minecraft.f_91067_.scroll(1);
        minecraft.f_91067_.scroll(1);
        int slot = minecraft.hotbarSlot();
        // At 4 no larger whole scale fits, so this notch is not consumed and moves the hotbar.
        minecraft.f_91067_.scroll(1);
        assertEquals(4, minecraft.f_91066_.m_231928_().m_231551_(), "4 is the largest scale of 1920 x 1080");
        assertEquals(Math.floorMod(slot - 1, 9), minecraft.hotbarSlot(), "the wheel passes on at the largest");

        minecraft.f_91067_.scroll(-1);
        // With restoreVanillaScale on, leaving vanilla mode puts the option back to 0 and the
        // scale to 4.0; the flag is turned off only after the switch.
        MANAGER.setActive(ZoomModeRegistry.MAGNIFIER);
        ZoomConfig.setRestoreVanillaScale(false);
        assertEquals(0, minecraft.f_91066_.m_231928_().m_231551_());
        assertEquals(4.0, minecraft.m_91268_().m_85449_());
    }

    @Test
    void fractionalModeScalesTheWindowAndLaysTheScreenOutAgain() {
        minecraft.m_91152_(new VideoSettingsScreen());
        MANAGER.setActive(ZoomModeRegistry.FRACTIONAL);
        minecraft.pressKey(67);
        minecraft.f_91067_.scroll(1);
        // One notch to 1.25 sets the window scale to 4 x 1.25 = 5.0, and the open screen is laid
        // out again at 1920 / 5 = 384 wide.
        assertEquals(5.0, minecraft.m_91268_().m_85449_());
        assertEquals(384, minecraft.f_91080_.f_96543_);

        MANAGER.setActive(ZoomModeRegistry.MAGNIFIER);
        assertEquals(4.0, minecraft.m_91268_().m_85449_());
        assertEquals(480, minecraft.f_91080_.f_96543_);

        minecraft.m_91152_(null);
        MANAGER.setActive(ZoomModeRegistry.FRACTIONAL);
        minecraft.renderFrame();
        minecraft.m_5741_();
        // After m_5741_ the next drawn frame must set the 5.0 scale again.
        minecraft.renderFrame();
        assertEquals(5.0, minecraft.m_91268_().m_85449_(), "a drifted scale is applied again");
    }

    @Test
    void indicatorShowsEachChangeAndFadesOut() throws InterruptedException {
        ZoomConfig.setScrollBehavior(ScrollBehavior.ALWAYS);
        minecraft.f_91067_.scroll(1);
        String fresh = TestGame.drawn("\"Magnifier: 1.25x\" at 192.0,6.0 scale 1.00");
        Thread.sleep(750);
        String fading = TestGame.drawn("\"Magnifier: 1.25x\"");
        // Fresh, the indicator is near opaque; 750 ms later its alpha is below 0x90, and after
        // 1550 ms in all it is no longer drawn.
        assertTrue(alpha(fresh) > 0xF0 && alpha(fading) < 0x90, fresh + " then " + fading);
        Thread.sleep(800);
        assertNull(TestGame.drawn("Magnifier:"));

        ZoomConfig.setShowIndicator(false);
        minecraft.f_91067_.scroll(1);
        String hidden = TestGame.drawn("Magnifier:");
        ZoomConfig.setShowIndicator(true);
        assertNull(hidden);
    }

    private static int alpha(String line) {
        // Drawn lines end in an eight-digit ARGB colour, so the two hex digits eight from the end
        // are the alpha; ffffffff gives 0xff.
        return Integer.parseInt(line.substring(line.length() - 8, line.length() - 6), 16);
    }
}

/*
 * Checks the rules the zoom pipeline rests on, against the one shared game: the inverse pointer
 * mapping of a transform, clamping of the zoom to the mode range and maxZoom, a wheel notch passed
 * on when the zoom sits at its edge, pose pushes tied to the graphics they were pushed on, and
 * lenient reading of scroll behaviour names.
 */
package com.lorlera.guizoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.api.ZoomTransform;
import com.lorlera.guizoom.zoom.ScrollBehavior;
import com.lorlera.guizoom.zoom.ZoomManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: transforms, clamping, the wheel's edges, the pose stack and names. */
class RulesTest {

    private static final ZoomManager MANAGER = ZoomManager.get();
    private static Minecraft minecraft;

    @BeforeAll
    static void load() throws Exception {
        minecraft = TestGame.load();
    }

    @Test
    void transformMapsThePointerBackAroundItsAnchor() {
        ZoomTransform transform = new ZoomTransform(2.0, 100.0, 50.0);
        // The inverse divides the offset from the anchor by the scale: 100 + (140 - 100) / 2 =
        // 120, and 50 + (70 - 50) / 2 = 60 below.
        assertEquals(120.0, transform.inverseX(140.0));
        assertEquals(60.0, transform.inverseY(70.0));
        assertEquals(5.0, transform.inverseDelta(10.0));
        assertTrue(transform.shiftsPointer(140.0, 70.0));
        // Half a unit off the anchor maps to 100.25, which is not counted as a shift; uiSpaceOf
        // gives null at the anchor itself.
        assertFalse(transform.shiftsPointer(100.5, 50.0), "the anchor stays where it is");
        assertFalse(ZoomTransform.IDENTITY.shiftsPointer(140.0, 70.0));
        assertNull(ZoomManager.uiSpaceOf(transform, 100.0, 50.0));
    }

    @Test
    void zoomStaysInTheModeRangeUnderMaxZoom() {
        MANAGER.setActive(ZoomModeRegistry.CENTER);
        // Below the centre mode's floor, 0.1 is raised to its minimum 0.5.
        MANAGER.setZoom(0.1);
        assertEquals(0.5, MANAGER.zoom());
        MANAGER.setZoom(100.0);
        assertEquals(8.0, MANAGER.zoom(), "maxZoom 8 below the mode's 16");
        MANAGER.setActive(ZoomModeRegistry.MAGNIFIER);
        MANAGER.setZoom(0.1);
        assertEquals(1.0, MANAGER.zoom());
    }

    @Test
    void wheelAtAnEdgeIsNotConsumedAndInvertTurnsIt() {
        ZoomConfig.setScrollBehavior(ScrollBehavior.ALWAYS);
        MANAGER.setActive(ZoomModeRegistry.MAGNIFIER);
        MANAGER.setZoom(1.0);
        int slot = minecraft.hotbarSlot();
        // The magnifier already sits at its 1.0 minimum, so the zoom-out notch is not consumed and
        // moves the hotbar one slot forward.
        minecraft.f_91067_.scroll(-1);
        assertEquals(Math.floorMod(slot + 1, 9), minecraft.hotbarSlot(), "nothing to zoom out: the hotbar moves");
        ZoomConfig.setInvertScroll(true);
        // Inverted, the same notch zooms in to 1.25 and is consumed, so the hotbar stays where it
        // was.
        minecraft.f_91067_.scroll(-1);
        ZoomConfig.setInvertScroll(false);
        assertEquals(1.25, MANAGER.zoom());
        assertEquals(Math.floorMod(slot + 1, 9), minecraft.hotbarSlot());
    }

    @Test
    void pushedTransformIsPoppedOnceAndOnlyFromItsOwnStack() {
        GuiGraphics hud = new GuiGraphics(480);
        GuiGraphics other = new GuiGraphics(480);
        MANAGER.pushPose(hud, new ZoomTransform(2.0, 0.0, 0.0));
        MANAGER.pushPose(hud, new ZoomTransform(3.0, 0.0, 0.0));
        // The pop on other is ignored, so other still draws at scale 1, and the pop on hud removes
        // only the scale-3 push, leaving 10,10 drawn at 20,20.
        MANAGER.popPose(other);
        MANAGER.popPose(hud);
        draw(other);
        draw(hud);
        assertEquals("text \"x\" at 10.0,10.0 scale 1.00 colour ffffffff", other.lines().get(0));
        assertEquals("text \"x\" at 20.0,20.0 scale 2.00 colour ffffffff", hud.lines().get(0));

        MANAGER.pushPose(hud, new ZoomTransform(2.0, 0.0, 0.0));
        MANAGER.popPose(hud);
        // The extra pop must leave the root transform in place, so drawing afterwards still adds a
        // line.
        MANAGER.popPose(hud);
        draw(hud);
        assertNotNull(hud.lines().get(1), "the stack keeps its root after a second pop");
    }

    @Test
    void scrollBehaviourNamesAreReadLeniently() {
        assertEquals(ScrollBehavior.ALWAYS, ScrollBehavior.byName("always"));
        // The legacy name maps to HOLD_KEY, case is ignored, and unknown text or null falls back
        // to SMART.
        assertEquals(ScrollBehavior.HOLD_KEY, ScrollBehavior.byName("modifier_only"));
        assertEquals(ScrollBehavior.SMART, ScrollBehavior.byName("sometimes"));
        assertEquals(ScrollBehavior.SMART, ScrollBehavior.byName(null));
        assertTrue(ScrollBehavior.isValid("MODIFIER_ONLY"));
        assertFalse(ScrollBehavior.isValid("sometimes"));
    }

    private static void draw(GuiGraphics graphics) {
        graphics.m_280648_(minecraft.f_91062_, Component.m_237113_("x").m_7532_(), 10, 10, 0xFFFFFFFF);
    }
}

package com.lorlera.guizoom.zoom.mode;

import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.api.ZoomTransform;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Center-anchored pose zoom mode, no mouse needed:
 *
 *   translate(cx, cy) → scale(zoom) → translate(-cx, -cy)
 *
 * where (cx, cy) is the center of the GUI-scaled screen.
 */
public final class CenterZoomMode implements IZoomMode {

    @Override
    public ResourceLocation id() {
        return ZoomModeRegistry.CENTER;
    }

    @Override
    public Component displayName() {
        return Component.m_237115_("guizoom.mode.center");
    }

    @Override
    public Component description() {
        return Component.m_237115_("guizoom.mode.center.desc");
    }

    /**
     * Zoom below 1.0 shrinks the GUI toward the center, so 0.5 draws it at half size, and 16.0
     * caps the enlargement.
     */
    @Override public double minZoom()     { return 0.5; }
    @Override public double maxZoom()     { return 16.0; }
    @Override public double defaultZoom() { return 1.0; }
    @Override public double step()        { return ZoomConfig.zoomStep(); }
    @Override public boolean poseBased()  { return true; }

    @Override
    public ZoomTransform getTransform(Minecraft mc, double zoom, double mouseX, double mouseY) {
        // Ignore the mouse and always anchor at the screen center.
        Window window = mc.m_91268_();
        // Dividing by 2.0 keeps the anchor fractional, so an odd value such as 427 gives 213.5
        // rather than 213.
        return new ZoomTransform(zoom, window.m_85445_() / 2.0, window.m_85446_() / 2.0);
    }
}

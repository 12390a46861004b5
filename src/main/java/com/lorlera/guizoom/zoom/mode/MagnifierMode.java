package com.lorlera.guizoom.zoom.mode;

import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.api.ZoomTransform;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Magnifier built from the same pose transform as center zoom, but anchored to
 * the cursor, so the part of the GUI under the current mouse position is
 * enlarged.
 */
public final class MagnifierMode implements IZoomMode {

    @Override
    public ResourceLocation id() {
        return ZoomModeRegistry.MAGNIFIER;
    }

    @Override
    public Component displayName() {
        return Component.m_237115_("guizoom.mode.magnifier");
    }

    @Override
    public Component description() {
        return Component.m_237115_("guizoom.mode.magnifier.desc");
    }

    /**
     * The minimum is 1.0, so unlike center zoom this mode never shrinks the GUI below normal size.
     */
    @Override public double minZoom()     { return 1.0; }
    @Override public double maxZoom()     { return 16.0; }
    @Override public double defaultZoom() { return 1.0; }
    @Override public double step()        { return ZoomConfig.zoomStep(); }
    @Override public boolean poseBased()  { return true; }

    @Override
    public ZoomTransform getTransform(Minecraft mc, double zoom, double mouseX, double mouseY) {
        // The cursor is the anchor, so the point under the mouse stays in place while everything
        // else scales around it.
        return new ZoomTransform(zoom, mouseX, mouseY);
    }
}

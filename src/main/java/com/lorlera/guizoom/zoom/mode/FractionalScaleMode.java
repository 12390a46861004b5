/*
 * Drives zoom by writing a scale value to the window instead of using pose transforms. A zoom
 * change only asks ZoomManager for a resize. applyWindowScale then computes a target with
 * targetScale and writes it, unless the window already holds it within 1.0e-4 and the open
 * screen's size matches the window. After writing, it re-lays out the current screen and the Forge
 * GUI layers at the window's new dimensions. isWindowScaleApplied repeats that check with a 1.0e-3
 * tolerance.
 */
package com.lorlera.guizoom.zoom.mode;

import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.zoom.ZoomManager;
import com.mojang.blaze3d.platform.Window;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ForgeHooksClient;

/**
 * GUI zoom mode that uses vanilla's real text rendering path.
 *
 * It is activated through the normal IZoomMode registry, but instead of using
 * pose transforms it sets a fractional GUI scale on the window (the vanilla
 * scale multiplied by the zoom) and resizes the current screen and GUI layers
 * to match.
 */
public final class FractionalScaleMode implements IZoomMode {

    @Override
    public ResourceLocation id() {
        return ZoomModeRegistry.FRACTIONAL;
    }

    @Override
    public Component displayName() {
        return Component.m_237115_("guizoom.mode.fractional");
    }

    @Override
    public Component description() {
        return Component.m_237115_("guizoom.mode.fractional.desc");
    }

    @Override
    public double minZoom() {
        return 0.5;
    }

    @Override
    public double maxZoom() {
        return 6.0;
    }

    @Override
    public double defaultZoom() {
        return 1.0;
    }

    @Override
    public double step() {
        return ZoomConfig.zoomStep();
    }

    @Override
    public void onZoomChanged(Minecraft mc, double zoom) {
        ZoomManager.get().requestResize();
    }

    @Override
    public void applyWindowScale(Minecraft mc, double zoom) {
        Window window = mc.m_91268_();
        double target = targetScale(mc, zoom);
        // A matching value alone does not skip the work, because a screen whose width and height
        // differ from the window's still needs resizing.
        if (Math.abs(window.m_85449_() - target) < 1.0e-4 && isScreenInSync(mc, window)) {
            return;
        }

        // The screen and layer calls below read m_85445_ and m_85446_ after this write, so they
        // see the updated dimensions.
        window.m_85378_(target);
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_6574_(mc, window.m_85445_(), window.m_85446_());
        }
        ForgeHooksClient.resizeGuiLayers(mc, window.m_85445_(), window.m_85446_());
    }

    @Override
    public boolean isWindowScaleApplied(Minecraft mc, double zoom) {
        Window window = mc.m_91268_();
        // This tolerance is ten times looser than the one in applyWindowScale.
        return Math.abs(window.m_85449_() - targetScale(mc, zoom)) < 1.0e-3 && isScreenInSync(mc, window);
    }

    private static boolean isScreenInSync(Minecraft mc, Window window) {
        // With no screen open, only the window value decides.
        return mc.f_91080_ == null
                || (mc.f_91080_.f_96543_ == window.m_85445_()
                && mc.f_91080_.f_96544_ == window.m_85446_());
    }

    @Override
    public void onDeactivate(Minecraft mc, double zoom) {
        if (mc != null) {
            mc.m_5741_();
        }
    }

    @Override
    public Component zoomLabel(double zoom) {
        return Component.m_237113_(String.format(Locale.ROOT, "%.2fx", zoom));
    }

    private static double targetScale(Minecraft mc, double zoom) {
        Window window = mc.m_91268_();
        int vanillaScale = mc.f_91066_ == null ? 0 : mc.f_91066_.m_231928_().m_231551_();
        int base = window.m_85385_(vanillaScale, mc.m_91390_());
        // The product is floored at 1.0. For example, base 1 at zoom 0.5 gives 1.0, and base 3 at
        // zoom 1.25 gives a fractional 3.75.
        return Math.max(1.0, base * zoom);
    }

}

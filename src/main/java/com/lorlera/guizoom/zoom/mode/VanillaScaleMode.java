/*
 * Maps zoom onto the whole-number value of the client's m_231928_ option, stepping by 1 between 1
 * and 32. On the first change, onZoomChanged stores the option's current value in originalScale,
 * then writes the rounded zoom and requests a resize. applyWindowScale then calls m_5741_ on the
 * client. readZoom reads the option back. onDeactivate writes the stored value back, but only when
 * ZoomConfig.restoreVanillaScale() allows it.
 */
package com.lorlera.guizoom.zoom.mode;

import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.zoom.ZoomManager;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * GUI zoom mode that mirrors the vanilla GUI scale option.
 */
public final class VanillaScaleMode implements IZoomMode {

    // GUI scale option value before this mode first changed it; -1 when unset.
    private int originalScale = -1;

    @Override
    public ResourceLocation id() {
        return ZoomModeRegistry.VANILLA;
    }

    @Override
    public Component displayName() {
        return Component.m_237115_("guizoom.mode.vanilla");
    }

    @Override
    public Component description() {
        return Component.m_237115_("guizoom.mode.vanilla.desc");
    }

    @Override public double minZoom()     { return 1.0; }
    @Override public double maxZoom()     { return 32.0; }
    @Override public double defaultZoom() { return currentEffectiveScale(); }
    @Override public double step()        { return 1.0; }
    @Override public boolean integerSteps() { return true; }

    @Override
    public double resetZoom() {
        // Until a value has been captured, reset falls back to the rounded window value, the same
        // value defaultZoom returns.
        return originalScale >= 0 ? originalScale : currentEffectiveScale();
    }

    @Override
    public void onZoomChanged(Minecraft mc, double zoom) {
        if (mc == null || mc.f_91066_ == null) {
            return;
        }
        if (originalScale < 0) {
            originalScale = mc.f_91066_.m_231928_().m_231551_();
        }

        // The zoom is rounded, then clamped to 0..64, so zoom 2.6 writes 3.
        int wanted = Mth.m_14045_((int) Math.round(zoom), 0, 64);
        if (mc.f_91066_.m_231928_().m_231551_() != wanted) {
            mc.f_91066_.m_231928_().m_231514_(wanted);
        }
        ZoomManager.get().requestResize();
    }

    @Override
    public void applyWindowScale(Minecraft mc, double zoom) {
        mc.m_5741_();
    }

    @Override
    public double readZoom(Minecraft mc) {
        if (mc == null || mc.f_91066_ == null) {
            return Double.NaN;
        }
        int value = mc.f_91066_.m_231928_().m_231551_();
        // A value of zero or below returns NaN rather than a zoom below minZoom.
        return value <= 0 ? Double.NaN : value;
    }

    @Override
    public Component zoomLabel(double zoom) {
        return Component.m_237113_(Integer.toString((int) Math.round(zoom)));
    }

    @Override
    public void onDeactivate(Minecraft mc, double zoom) {
        // When restoring is turned off, originalScale stays set, so the first captured value is
        // kept.
        if (originalScale < 0 || !ZoomConfig.restoreVanillaScale() || mc == null || mc.f_91066_ == null) {
            return;
        }
        if (mc.f_91066_.m_231928_().m_231551_() != originalScale) {
            mc.f_91066_.m_231928_().m_231514_(originalScale);
        }
        mc.m_5741_();
        // Resetting to -1 lets the next onZoomChanged capture the option value afresh.
        originalScale = -1;
    }

    private static double currentEffectiveScale() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.m_91268_() == null) {
            return 2;
        }
        double scale = mc.m_91268_().m_85449_();
        // A non-positive value also falls back to 2. Otherwise the value is rounded, so 2.5 gives
        // 3 and 2.4 gives 2.
        return scale <= 0 ? 2 : Math.round(scale);
    }

}

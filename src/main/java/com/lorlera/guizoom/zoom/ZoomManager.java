package com.lorlera.guizoom.zoom;

import com.lorlera.guizoom.GuiZoom;
import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.api.ZoomTransform;
import com.lorlera.guizoom.zoom.mode.CenterZoomMode;
import com.lorlera.guizoom.zoom.mode.FractionalScaleMode;
import com.lorlera.guizoom.zoom.mode.MagnifierMode;
import com.lorlera.guizoom.zoom.mode.VanillaScaleMode;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Owns the runtime zoom state: which mode is active, each mode's remembered zoom, the smooth
 * display zoom used for pose zooming, the wheel-notch accumulator, and pending window-scale
 * applications.
 */
public final class ZoomManager {

    private static final ZoomManager INSTANCE = new ZoomManager();
    private static final IZoomMode FALLBACK = new MagnifierMode();

    private final Map<ResourceLocation, Double> zoomByMode = new LinkedHashMap<>();
    private final Set<ResourceLocation> failedModes = new HashSet<>();

    private IZoomMode resolvedMode;
    private double displayZoom = 1.0;
    private double scrollAccumulator;
    private boolean resizePending;
    private boolean applyingWindowScale;
    /** The pose stack still holding a pushed zoom transform; null once it has been popped. */
    private PoseStack pushedPose;
    private long lastChangeMillis;

    private ZoomManager() {
    }

    public static ZoomManager get() {
        return INSTANCE;
    }

    public void registerBuiltinModes() {
        ZoomModeRegistry.register(new VanillaScaleMode());
        ZoomModeRegistry.register(new MagnifierMode());
        ZoomModeRegistry.register(new FractionalScaleMode());
        ZoomModeRegistry.register(new CenterZoomMode());
    }

    public IZoomMode activeMode() {
        if (resolvedMode == null) {
            IZoomMode fromConfig = ZoomModeRegistry.byString(ZoomConfig.modeId());
            // The fallback chain is the configured id, then the registry default, then the
            // unregistered FALLBACK instance.
            resolvedMode = fromConfig != null ? fromConfig : ZoomModeRegistry.byString(ZoomModeRegistry.defaultId().toString());
            if (resolvedMode == null) resolvedMode = FALLBACK;
            // Starts the eased value at the resolved mode's zoom, so the first frame does not
            // animate from 1.
            displayZoom = zoomOf(resolvedMode);
            scrollAccumulator = 0D;
        }
        return resolvedMode;
    }

    /**
     * Makes a mode active and requests a window-scale application on the next update. Re-selecting
     * the active mode only requests a resize.
     */
    public void setActive(IZoomMode mode) {
        if (mode == null) return;
        IZoomMode previous = activeMode();
        // Modes are compared by identity. Re-selecting the same instance skips the deactivate and
        // activate callbacks.
        if (previous == mode) {
            requestResize();
            return;
        }

        Minecraft client = Minecraft.m_91087_();
        GuiZoom.diagnose("[GUI Zoom] zoom mode {} -> {}", previous.id(), mode.id());

        // The new mode is made active before the callbacks run. Without a client, the callbacks
        // are skipped but the resize is still requested.
        resolvedMode = mode;
        scrollAccumulator = 0D;
        displayZoom = zoomOf(mode);

        if (client != null) {
            previous.onDeactivate(client, zoomOf(previous));
            mode.onActivate(client, zoomOf(mode));
        }
        resizePending = true;
    }

    public void setActive(ResourceLocation modeId) {
        setActive(ZoomModeRegistry.get(modeId));
    }

    /**
     * Advances to the next registered mode, wrapping around. The choice is persisted as the
     * selected mode id.
     */
    public void cycleMode() {
        IZoomMode current = activeMode();
        IZoomMode next = current;
        boolean take = false;
        for (IZoomMode mode : ZoomModeRegistry.all()) {
            if (take) {
                next = mode;
                break;
            }
            if (mode == current) take = true;
        }
        // The loop takes no successor when current is last or is not in the registry (e.g.
        // FALLBACK). With an empty registry, next stays current.
        if (next == current && !ZoomModeRegistry.all().isEmpty()) {
            next = ZoomModeRegistry.all().iterator().next(); // wrap to the first mode
        }
        // The choice is persisted before activation, so the config names the new mode even if
        // activation fails.
        ZoomConfig.setModeId(next.id().toString());
        setActive(next);
    }

    /** The active mode's zoom. Each mode remembers its own zoom independently. */
    public double zoom() {
        return zoomOf(activeMode());
    }

    /** The remembered zoom for an arbitrary mode, defaulting to the mode's startup value. */
    public double zoomOf(IZoomMode mode) {
        Double stored = zoomByMode.get(mode.id());
        if (stored == null) {
            // The first read stores the clamped default. The stored value keeps the config maximum
            // in force at that moment.
            stored = clamp(mode, mode.defaultZoom());
            zoomByMode.put(mode.id(), stored);
        }
        return stored;
    }

    public void setZoom(double zoom) {
        setZoom(activeMode(), zoom);
    }

    /**
     * Applies {@code zoom} to an arbitrary {@code mode}, clamped to its range, and lets the mode
     * apply it.
     */
    public void setZoom(IZoomMode mode, double zoom) {
        double clamped = clamp(mode, zoom);
        double previous = zoomOf(mode);
        // The clamped value is stored even when the change is negligible. The early return skips
        // only the timestamp and the callbacks.
        zoomByMode.put(mode.id(), clamped);
        if (Math.abs(previous - clamped) <= 1e-6D) return;
        // Records when the zoom last changed.
        lastChangeMillis = Util.m_137550_();

        Minecraft client = Minecraft.m_91087_();
        if (client == null) return;
        mode.onZoomChanged(client, clamped);
        if (mode.poseBased()) {
            double actual = mode.readZoom(client);
            // NaN means the mode cannot report a zoom, so the requested value is kept.
            if (!Double.isNaN(actual)) zoomByMode.put(mode.id(), clamp(mode, actual));
        } else {
            applyWindowScaleNow(client, mode);
        }
    }

    public void reset() {
        IZoomMode mode = activeMode();
        scrollAccumulator = 0D;
        setZoom(mode, mode.resetZoom());
        // Set after setZoom, because setZoom returns early when the zoom is already at the reset
        // value.
        resizePending = true;
    }

    /**
     * Routes a wheel notch through the active mode. Returns true when the zoom changed, so the
     * caller can cancel the event — but <b>only</b> in that case: a scroll that could not apply
     * (e.g. at a clamp edge) passes through so it still scrolls the menu's content.
     */
    public boolean handleScroll(double delta) {
        if (delta == 0D) return false;
        IZoomMode mode = activeMode();
        double effective = ZoomConfig.invertScroll() ? -delta : delta;
        double before = zoomOf(mode);
        if (mode.integerSteps()) {
            scrollAccumulator += effective;
            // Casting truncates toward zero: deltas of 0.4, 0.4, 0.4 give 0, 0, then 1 notch with
            // about 0.2 left, and -1.5 gives -1 with -0.5 left.
            int notches = (int) scrollAccumulator; // truncation keeps the fractional remainder
            if (notches == 0) return false;        // sub-notch motion is not consumed
            setZoom(mode, before + notches);
            // The notches are subtracted even when clamping blocked the change, so motion pushed
            // against an edge does not pile up.
            scrollAccumulator -= notches;
        } else {
            scrollAccumulator = 0D;
            // The 0.01 floor stops a zero or negative step from turning the wheel into a no-op or
            // reversing it.
            setZoom(mode, before + effective * Math.max(0.01D, mode.step()));
        }
        // Consume only when the zoom actually moved.
        if (zoomOf(mode) == before) return false;
        lastChangeMillis = Util.m_137550_();
        GuiZoom.diagnose("[GUI Zoom] wheel delta {} -> {} zoom {} (step {})", delta, mode.id(), zoomOf(mode), mode.step());
        return true;
    }

    /** Eases the pose-zoom display value toward the target. Non-pose modes snap straight to it. */
    public void tickAnimation(Minecraft client) {
        IZoomMode mode = activeMode();
        double target = zoomOf(mode);

        if (!mode.poseBased()) {
            displayZoom = target;
            return;
        }

        double diff = target - displayZoom;
        // Snapping within 0.001 ends the approach, which would otherwise only get closer without
        // ever arriving.
        if (Math.abs(diff) < 0.001D) {
            displayZoom = target;
        } else if (ZoomConfig.smoothScrolling()) {
            // The factor is clamped to 0.05–1. At 0.3, easing from 1.0 toward 2.0 gives 1.3, then
            // 1.51.
            displayZoom += diff * Mth.m_14008_(ZoomConfig.smoothingSpeed(), 0.05D, 1.0D);
        } else {
            displayZoom = target;
        }
    }

    /** True when the active mode is pose-based and its display zoom differs from 1. */
    public boolean needsPoseTransform() {
        return activeMode().poseBased() && Math.abs(displayZoom - 1.0D) > 0.0001D;
    }

    /**
     * Re-applies the active mode's window scale when a resize is pending or the applied scale
     * has drifted.
     */
    public void updateWindowScale(Minecraft client) {
        if (client == null || client.m_91268_() == null) return;
        IZoomMode mode = activeMode();
        // The applyingWindowScale check prevents re-entry if applying the scale triggers another
        // update. Pose modes never need a window scale.
        if (mode.poseBased() || applyingWindowScale) {
            resizePending = false;
            return;
        }
        double zoom = zoomOf(mode);
        // Drift is checked only when nothing is pending, since a pending request re-applies
        // regardless.
        boolean drifted = !resizePending && !mode.isWindowScaleApplied(client, zoom);
        if (resizePending || drifted) {
            GuiZoom.diagnose("[GUI Zoom] re-applying window scale for {} (zoom {}, wanted {})",
                    mode.id(), zoom, resizePending ? "pending" : "drifted");
            applyWindowScaleNow(client, mode);
        }
    }

    private void applyWindowScaleNow(Minecraft client, IZoomMode mode) {
        if (mode.poseBased() || applyingWindowScale) return;
        double zoom = zoomOf(mode);
        double beforeScale = client.m_91268_().m_85449_();
        applyingWindowScale = true;
        try {
            mode.applyWindowScale(client, zoom);
        } catch (Throwable error) {
            // The warning is logged once per mode id. Later failures are silent.
            if (failedModes.add(mode.id())) GuiZoom.LOGGER.warn("[GUI Zoom] Zoom mode {} failed to apply its window scale", mode.id(), error);
        } finally {
            applyingWindowScale = false;
        }
        // Cleared even after a failure, so a pending request does not retry on every update.
        resizePending = false;

        // Read back the zoom the mode actually ended up with.
        double actual = mode.readZoom(client);
        if (!Double.isNaN(actual)) zoomByMode.put(mode.id(), clamp(mode, actual));
        GuiZoom.diagnose("[GUI Zoom] {} zoom {} -> gui scale {} (was {}, applied now: {})", mode.id(), zoom,
                client.m_91268_().m_85449_(), beforeScale, mode.isWindowScaleApplied(client, zoom));
    }

    /** Asks for a window-scale application on the next update. */
    public void requestResize() {
        this.resizePending = true;
    }

    public void onScreenInit(Minecraft client) {
        IZoomMode mode = activeMode();
        if (mode.poseBased() || mode.isWindowScaleApplied(client, zoomOf(mode))) return;
        resizePending = true;
    }

    public ZoomTransform renderTransform(Minecraft client, double mouseX, double mouseY) {
        IZoomMode mode = activeMode();
        // Non-pose modes and a null transform both yield IDENTITY, so callers never receive null.
        if (!mode.poseBased() || client == null) return ZoomTransform.IDENTITY;
        ZoomTransform transform = mode.getTransform(client, displayZoom, mouseX, mouseY);
        return transform == null ? ZoomTransform.IDENTITY : transform;
    }

    /** Maps a raw GUI mouse coordinate into the transformed content's UI space. */
    public double[] uiSpace(Minecraft client, double rawX, double rawY) {
        return uiSpaceOf(renderTransform(client, rawX, rawY), rawX, rawY);
    }

    /**
     * Maps a raw GUI mouse coordinate into the UI space of the given transform. Returns null when
     * the transform does not shift the pointer; otherwise a freshly allocated array.
     */
    public static double[] uiSpaceOf(ZoomTransform transform, double rawX, double rawY) {
        // Callers must handle null, which means the raw coordinates already are UI space.
        return transform != null && transform.shiftsPointer(rawX, rawY)
                ? new double[]{transform.inverseX(rawX), transform.inverseY(rawY)} : null;
    }

    /** Pushes the transform onto the pose stack. */
    public void pushPose(GuiGraphics graphics, ZoomTransform transform) {
        // Only one push is tracked at a time. Identity transforms are not pushed, so nothing needs
        // popping.
        if (graphics == null || pushedPose != null || transform == null || transform.isIdentity()) return;
        PoseStack stack = graphics.m_280168_();
        stack.m_85836_();
        transform.apply(stack);
        pushedPose = stack;
    }

    /**
     * Pops a transform pushed by {@link #pushPose}, once, and only if it was pushed onto the
     * pose stack the graphics currently uses.
     */
    public void popPose(GuiGraphics graphics) {
        PoseStack current = graphics == null ? null : graphics.m_280168_();
        PoseStack pushed = pushedPose;
        // The record is cleared before the check. A null graphics or a different stack discards it
        // without popping.
        pushedPose = null;
        if (pushed == null || pushed != current) return;
        pushed.m_85849_();
    }

    /** The eased zoom for pose-based modes, otherwise the current zoom. */
    public double displayZoom() {
        return activeMode().poseBased() ? displayZoom : zoom();
    }

    /** {@link Util#m_137550_} time of the last zoom change. */
    public long lastChangeMillis() {
        return lastChangeMillis;
    }

    public boolean isZoomed() {
        IZoomMode mode = activeMode();
        // Counts as not zoomed at either the reset zoom or exactly 1.
        return Math.abs(zoom() - mode.resetZoom()) > 0.001D && Math.abs(zoom() - 1.0D) > 0.001D;
    }

    /** The mouse position in GUI-scaled coordinates. */
    public static double mouseGuiX(Minecraft client) {
        Window window = client.m_91268_();
        int framebufferWidth = window.m_85443_();
        // Returns 0 for a zero or negative framebuffer size instead of dividing by it.
        if (framebufferWidth <= 0) return 0D;

        return client.f_91067_.m_91589_() * window.m_85445_() / framebufferWidth;
    }

    public static double mouseGuiY(Minecraft client) {
        Window window = client.m_91268_();
        int framebufferHeight = window.m_85444_();
        if (framebufferHeight <= 0) return 0D;

        return client.f_91067_.m_91594_() * window.m_85446_() / framebufferHeight;
    }

    private double clamp(IZoomMode mode, double value) {
        double max = Math.min(mode.maxZoom(), ZoomConfig.maxZoom());
        // The minimum is capped at the maximum so the range never inverts. For a mode range of
        // 0.5–8 and a config max of 4, the result is 0.5–4. With a config max of 0.25, every value
        // clamps to 0.25.
        double min = Math.min(mode.minZoom(), max);
        return Mth.m_14008_(value, min, max);
    }
}

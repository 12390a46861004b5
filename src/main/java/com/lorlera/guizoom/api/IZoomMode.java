package com.lorlera.guizoom.api;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A single zoom mechanism.
 * <p>
 * Implementations zoom either through the real Minecraft GUI scale (see
 * {@link #applyWindowScale}), through a pose matrix transform (see
 * {@link #getTransform} and {@link ZoomTransform#apply}), or both.
 */
public interface IZoomMode {

    /**
     * Unique id, also used as config value. Built in modes use
     * {@code guizoom:<path>}, additional modes use their own namespace.
     */
    ResourceLocation id();

    /**
     * Name shown in the settings screen.
     */
    Component displayName();

    /**
     * Optional longer description for the settings screen; empty by default.
     */
    default Component description() {
        return Component.m_237119_();
    }

    /**
     * Smallest allowed zoom factor.
     */
    double minZoom();

    /**
     * Largest allowed zoom factor.
     */
    double maxZoom();

    /**
     * Zoom factor that "reset" brings back to and that is used for a fresh start.
     */
    double defaultZoom();

    /**
     * Zoom change performed by one wheel notch.
     */
    double step();

    /**
     * When {@code true} the zoom factor is always a whole number (vanilla GUI scale).
     */
    default boolean integerSteps() {
        // The vanilla GUI scale option only takes whole numbers, so a mode driving it has to
        // return true.
        return false;
    }

    /**
     * When {@code true} the transform depends on the current pose stack.
     */
    default boolean poseBased() {
        return false;
    }

    /**
     * Zoom factor used while resetting the zoom; the default zoom unless overridden.
     */
    default double resetZoom() {
        // Override this when a reset should land somewhere other than the starting zoom.
        return defaultZoom();
    }

    /**
     * Called whenever the zoom factor changes. Does nothing by default.
     */
    default void onZoomChanged(Minecraft minecraft, double zoom) {
    }

    /**
     * Called when the mode starts controlling the zoom.
     */
    default void onActivate(Minecraft minecraft, double zoom) {
    }

    /**
     * Called when the mode stops controlling the zoom. A mode that changed the
     * real GUI scale can restore the previous value here.
     */
    default void onDeactivate(Minecraft minecraft, double zoom) {
    }

    /**
     * Computes the screen space transform for the current frame. Return
     * {@link ZoomTransform#IDENTITY}, when the mode has nothing to transform at the
     * moment.
     */
    default ZoomTransform getTransform(Minecraft minecraft, double zoom, double mouseX, double mouseY) {
        // IDENTITY has scale 1, so apply() leaves the pose stack untouched.
        return ZoomTransform.IDENTITY;
    }

    /**
     * Applies the real Minecraft GUI scale for the given zoom. Does nothing by
     * default.
     */
    default void applyWindowScale(Minecraft minecraft, double zoom) {
    }

    /**
     * Whether the real GUI scale currently matches what {@link #applyWindowScale}
     * wants for the given zoom.
     */
    default boolean isWindowScaleApplied(Minecraft minecraft, double zoom) {
        // True by default, so modes that never touch the window scale are never reported as out of
        // sync.
        return true;
    }

    /**
     * Current zoom factor derived from live state, or {@code NaN} when the mode
     * keeps its own state.
     */
    default double readZoom(Minecraft minecraft) {
        // NaN never compares equal to anything, so callers must test the result with Double.isNaN,
        // not ==.
        return Double.NaN;
    }

    /**
     * Label shown for a zoom factor, e.g. in the settings screen or on HUD
     * based zoom indicators.
     */
    default Component zoomLabel(double zoom) {
        // Locale.ROOT keeps a dot as the decimal mark in every locale; 1.5 is shown as "1.50x".
        return Component.m_237113_(String.format(Locale.ROOT, "%.2fx", zoom));
    }
}

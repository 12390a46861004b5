/*
 * Defines the mod's client settings as a Forge config spec built once in the static initializer,
 * and gives every value a static getter and, for most, a setter. The builder opens a general
 * section, defines each key with its default (and a range for numbers), closes the section and
 * builds SPEC, which the mod registers as client config. Getters go through helpers that catch any
 * Throwable and return a per-getter fallback, so callers always receive a value even when the
 * config cannot be read. Setters drop the new value silently in the same case.
 */
package com.lorlera.guizoom;

import com.lorlera.guizoom.zoom.ScrollBehavior;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All user settings of the mod.
 * <p>
 * The SPEC is an ordinary ForgeConfigSpec registered as client config.
 */
public final class ZoomConfig {

    /**
     * Assigned only after every value below is defined, because the spec is built from whatever
     * the builder holds at that moment.
     */
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.ConfigValue<String> MODE;
    private static final ForgeConfigSpec.DoubleValue ZOOM_STEP;
    private static final ForgeConfigSpec.DoubleValue MAX_ZOOM;
    private static final ForgeConfigSpec.ConfigValue<String> SCROLL_BEHAVIOR;
    private static final ForgeConfigSpec.BooleanValue INVERT_SCROLL;
    private static final ForgeConfigSpec.BooleanValue SMOOTH_SCROLLING;
    private static final ForgeConfigSpec.DoubleValue SMOOTHING_SPEED;
    private static final ForgeConfigSpec.BooleanValue SHOW_INDICATOR;
    private static final ForgeConfigSpec.BooleanValue ZOOM_IN_GAME;
    private static final ForgeConfigSpec.BooleanValue RESTORE_VANILLA_SCALE;
    private static final ForgeConfigSpec.BooleanValue DEBUG_LOGGING;
    /**
     * Shared by the mode definition and the modeId fallback, so an unreadable config and a fresh
     * config resolve to the same mode.
     */
    private static final String DEFAULT_MODE = "guizoom:magnifier";

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the general section; every key defined below lives in it until the pop before
        // the build.
        builder.comment("GUI Zoom (by modauthor) - client side configuration.",
                "Zoom modes live in ZoomModeRegistry, so modes added by other mods appear here and in the",
                "in game settings screen as well.")
                .push("general");

        MODE = builder.comment("Active zoom mode id.",
                        "guizoom:vanilla    - real vanilla GUI scale (integer steps, maximum compatibility)",
                        "guizoom:magnifier  - cursor anchored magnifier, layout untouched (default)",
                        "guizoom:fractional - continuous fractional GUI scale, layout reflows",
                        "guizoom:center     - centre anchored render zoom (addon reference implementation)")
                .define("mode", DEFAULT_MODE);

        // Values outside 0.01 to 4.0 fail the range check on load; with the default 0.25 four
        // notches take a zoom of 1.0 to 2.0.
        ZOOM_STEP = builder.comment("Zoom change per mouse wheel notch for the continuous modes.")
                .defineInRange("zoomStep", 0.25, 0.01, 4.0);

        // Range 1.0 to 64.0, so this cap can never push the zoom below 1.
        MAX_ZOOM = builder.comment("Hard upper limit applied on top of each mode's own range.")
                .defineInRange("maxZoom", 8.0, 1.0, 64.0);

        // Stored as the enum constant's name; the validator accepts only strings that
        // ScrollBehavior.isValid approves, so an unknown name in the file fails validation rather
        // than being stored.
        SCROLL_BEHAVIOR = builder.comment(
                        "ALWAYS   - the wheel always zooms; lists never scroll and buttons never change.",
                        "SMART    - the wheel belongs to the list or wheel reactive button under the pointer",
                        "           (lists scroll, also at their end); everywhere else it zooms.",
                        "HOLD_KEY - zooms only while the hold key (key.guizoom.hold, default C) is held down;",
                        "           without it the wheel behaves exactly like vanilla. Default.")
                .define("scrollBehavior", ScrollBehavior.HOLD_KEY.name(),
                        value -> value instanceof String text && ScrollBehavior.isValid(text));

        INVERT_SCROLL = builder.comment("Invert the wheel direction used for zooming.")
                .define("invertScroll", false);

        SMOOTH_SCROLLING = builder.comment("Animate render zoom modes instead of jumping to the new value.")
                .define("smoothScrolling", true);

        // With 0.35 a remaining distance of 1.0 shrinks to 0.65 after one frame and to about 0.42
        // after two; at 1.0 the full distance is covered in a single frame.
        SMOOTHING_SPEED = builder.comment("Animation speed of the smooth zooming, as the fraction of the remaining distance",
                        "covered per frame.")
                .defineInRange("smoothingSpeed", 0.35, 0.05, 1.0);

        SHOW_INDICATOR = builder.comment("Show a short lived zoom indicator on the HUD after every change.")
                .define("showZoomIndicator", true);

        ZOOM_IN_GAME = builder.comment("Master switch for zooming the HUD while no screen is open.",
                        "Only the ALWAYS behaviour and the hold key use it, and both consume the wheel while",
                        "zooming (so it no longer switches hotbar slots). The SMART behaviour never zooms",
                        "in-game: there the hotbar keeps the wheel. Default: on.")
                .define("zoomInGame", true);

        RESTORE_VANILLA_SCALE = builder.comment("When leaving guizoom:vanilla, put the GUI scale option back to the value it had",
                        "before the first wheel zoom. Keep it false if you want the wheel to behave like a",
                        "second video settings slider that persists.")
                .define("restoreVanillaScaleOnExit", false);

        DEBUG_LOGGING = builder.comment("Write the zoom pipeline (used wheel events, wheel events left to the game, applied",
                        "GUI scales) to latest.log. Turn this on when something behaves unexpectedly and send",
                        "the log along - otherwise these lines only go to the developer console.")
                .define("debugLogging", false);

        builder.pop();

        // The finished spec is what the getters and setters below read and write through.
        SPEC = builder.build();
    }

    private ZoomConfig() {
    }

    // ---------------------------------------------------------------------
    // Getters and setters with fallback defaults.
    // ---------------------------------------------------------------------

    public static String modeId() {
        // Falls back to DEFAULT_MODE both when reading throws and when the stored value is null.
        return get(MODE, DEFAULT_MODE);
    }

    public static void setModeId(String id) {
        set(MODE, id);
    }

    public static double zoomStep() {
        return getDouble(ZOOM_STEP, 0.25);
    }

    public static void setZoomStep(double value) {
        set(ZOOM_STEP, value);
    }

    public static double maxZoom() {
        return getDouble(MAX_ZOOM, 8.0);
    }

    public static ScrollBehavior scrollBehavior() {
        // The string is turned back into the enum by ScrollBehavior.byName; the fallback is passed
        // as a name so it takes the same path.
        return ScrollBehavior.byName(get(SCROLL_BEHAVIOR, ScrollBehavior.SMART.name()));
    }

    public static void setScrollBehavior(ScrollBehavior behavior) {
        set(SCROLL_BEHAVIOR, behavior.name());
    }

    public static boolean invertScroll() {
        return getBoolean(INVERT_SCROLL, false);
    }

    public static void setInvertScroll(boolean value) {
        set(INVERT_SCROLL, value);
    }

    public static boolean smoothScrolling() {
        return getBoolean(SMOOTH_SCROLLING, true);
    }

    public static void setSmoothScrolling(boolean value) {
        set(SMOOTH_SCROLLING, value);
    }

    public static double smoothingSpeed() {
        return getDouble(SMOOTHING_SPEED, 0.35);
    }

    public static void setSmoothingSpeed(double value) {
        set(SMOOTHING_SPEED, value);
    }

    public static boolean showIndicator() {
        return getBoolean(SHOW_INDICATOR, true);
    }

    public static void setShowIndicator(boolean value) {
        set(SHOW_INDICATOR, value);
    }

    public static boolean zoomInGame() {
        return getBoolean(ZOOM_IN_GAME, false);
    }

    public static void setZoomInGame(boolean value) {
        set(ZOOM_IN_GAME, value);
    }

    public static boolean restoreVanillaScale() {
        return getBoolean(RESTORE_VANILLA_SCALE, false);
    }

    public static void setRestoreVanillaScale(boolean value) {
        set(RESTORE_VANILLA_SCALE, value);
    }

    public static boolean debugLogging() {
        return getBoolean(DEBUG_LOGGING, false);
    }

    public static void setDebugLogging(boolean value) {
        set(DEBUG_LOGGING, value);
    }

    // ---------------------------------------------------------------------
    // Helpers that fall back to the given defaults when the config values
    // cannot be read or written (e.g. before the config is loaded).
    // ---------------------------------------------------------------------

    private static <T> T get(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        // value.get() throws when the config is not available, which the catch below turns into
        // the fallback.
        try {
            T loaded = value.get();
            // Null is treated like a failed read, so callers of get never see null unless the
            // fallback itself is null.
            return loaded == null ? fallback : loaded;
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * No null check here: DoubleValue returns a boxed Double, so a null is unboxed into a
     * NullPointerException, which the catch turns into the fallback.
     */
    private static double getDouble(ForgeConfigSpec.DoubleValue value, double fallback) {
        try {
            return value.get();
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Same pattern as getDouble, for boxed Boolean values.
     */
    private static boolean getBoolean(ForgeConfigSpec.BooleanValue value, boolean fallback) {
        try {
            return value.get();
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Writes go straight to the config value and do nothing on failure, so a caller cannot tell
     * whether the new value was kept.
     */
    private static <T> void set(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        try {
            value.set(newValue);
        } catch (Throwable ignored) {
            // Config not available - the new value is dropped.
        }
    }
}

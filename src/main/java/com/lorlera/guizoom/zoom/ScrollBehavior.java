package com.lorlera.guizoom.zoom;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** How the mouse wheel is captured for zooming. Stored by name. */
public enum ScrollBehavior {

    /**
     * Declaration order sets the cycle used by next(). Values are stored by name, so renaming a
     * constant stops saved settings from matching it.
     */
    ALWAYS,
    SMART,
    /** The legacy name MODIFIER_ONLY is still read as this value. */
    HOLD_KEY;

    /** Older enum name, accepted on read. */
    private static final String LEGACY_HOLD_NAME = "MODIFIER_ONLY";

    // Supplies the hold key's name at display time; the "hold" label embeds it.
    private static Supplier<Component> holdKeyName = () -> Component.m_237113_("C");

    public static void setHoldKeyNameSupplier(Supplier<Component> supplier) {
        // Null restores the default supplier, so displayName() never calls a null supplier.
        holdKeyName = supplier == null ? () -> Component.m_237113_("C") : supplier;
    }

    private static ScrollBehavior byNameOrNull(String name) {
        if (name == null) return null;
        // Matching ignores case, so "smart" and "SMART" both resolve.
        for (ScrollBehavior behavior : values()) if (behavior.name().equalsIgnoreCase(name)) {
            return behavior;
        }
        // The legacy name maps onto HOLD_KEY.
        return LEGACY_HOLD_NAME.equalsIgnoreCase(name) ? HOLD_KEY : null;
    }

    /** True when the string names a known behavior (including the legacy name). */
    public static boolean isValid(String name) {
        return byNameOrNull(name) != null;
    }

    /** Resolves a name leniently; unrecognised values (and null) fall back to SMART. */
    public static ScrollBehavior byName(String name) {
        ScrollBehavior behavior = byNameOrNull(name);
        return behavior != null ? behavior : SMART;
    }

    public ScrollBehavior next() {
        ScrollBehavior[] values = values();
        // The modulo wraps the last constant back to the first: HOLD_KEY goes to ALWAYS.
        return values[(ordinal() + 1) % values.length];
    }

    public Component displayName() {
        // The key name is fetched on every call, so a rebound key shows up without rebuilding the
        // label.
        if (this == HOLD_KEY) return Component.m_237110_("guizoom.scroll_behavior.hold", holdKeyName.get());
        return Component.m_237115_("guizoom.scroll_behavior." + name().toLowerCase(Locale.ROOT));
    }
}

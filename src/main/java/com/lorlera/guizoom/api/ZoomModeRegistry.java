package com.lorlera.guizoom.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * Registry of all available zoom modes, thread safe.
 * <p>
 * Other mods add modes by calling {@link #register(IZoomMode)}. The registry
 * itself never instantiates a mode, it only stores the finished implementation.
 */
public final class ZoomModeRegistry {

    // Built in mode ids.

    public static final ResourceLocation VANILLA = builtin("vanilla");
    public static final ResourceLocation MAGNIFIER = builtin("magnifier");
    public static final ResourceLocation FRACTIONAL = builtin("fractional");
    public static final ResourceLocation CENTER = builtin("center");

    /**
     * The LinkedHashMap keeps registration order, which all() and defaultId() depend on. It is not
     * thread safe itself, so every access goes through a synchronized method.
     */
    private static final Map<ResourceLocation, IZoomMode> MODES = new LinkedHashMap<>();

    private ZoomModeRegistry() {
    }

    /**
     * Adds a zoom mode. Re-registering with the identical instance is allowed,
     * a different instance with the same id is rejected so that two mods can
     * never silently overwrite each other.
     */
    public static synchronized void register(IZoomMode mode) {
        Objects.requireNonNull(mode, "mode");
        Objects.requireNonNull(mode.id(), "mode id");
        // The comparison is by identity, not equals. Registering the same instance again only
        // repeats the put.
        IZoomMode previous = MODES.get(mode.id());
        if (previous != null && previous != mode) {
            throw new IllegalArgumentException("Duplicate GUI Zoom mode id: " + mode.id());
        }
        MODES.put(mode.id(), mode);
    }

    /**
     * Exact lookup by id, {@code null} when no mode with that id is registered.
     */
    public static synchronized IZoomMode get(ResourceLocation id) {
        return id == null ? null : MODES.get(id);
    }

    /**
     * Lookup from a config string. Without an exact match the first mode with
     * the same path is returned, e.g. {@code magnifier} resolves to the builtin
     * {@code guizoom:magnifier}.
     */
    public static synchronized IZoomMode byString(String id) {
        if (id == null || id.isBlank()) {
            return null;
        }
        // Input is trimmed before parsing. A null result means the text could not be parsed, and
        // then no mode is returned.
        ResourceLocation resource = ResourceLocation.m_135820_(id.trim());
        if (resource != null) {
            IZoomMode exact = MODES.get(resource);
            if (exact != null) {
                return exact;
            }
            // When several namespaces share a path, the mode registered first wins.
            for (Map.Entry<ResourceLocation, IZoomMode> entry : MODES.entrySet()) {
                if (entry.getKey().m_135815_().equals(resource.m_135815_())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Snapshot of all registered modes in registration order.
     */
    public static synchronized Collection<IZoomMode> all() {
        // The copy lets callers iterate without holding the lock and keeps them from changing the
        // registry.
        return List.copyOf(MODES.values());
    }

    /**
     * The builtin magnifier is the default mode. Falls back to the first
     * registered mode.
     */
    public static synchronized ResourceLocation defaultId() {
        if (MODES.containsKey(MAGNIFIER)) {
            return MAGNIFIER;
        }
        // With an empty registry this still returns MAGNIFIER, even though get() finds no mode for
        // it.
        return MODES.isEmpty() ? MAGNIFIER : MODES.keySet().iterator().next();
    }

    /**
     * Builds a {@code guizoom:} resource location.
     */
    public static ResourceLocation id(String path) {
        return builtin(path);
    }

    private static ResourceLocation builtin(String path) {
        // Throws instead of returning null, so an invalid built in path fails as soon as the class
        // initializes.
        ResourceLocation resource = ResourceLocation.m_214293_("guizoom", path);
        if (resource == null) {
            throw new IllegalStateException("Invalid GUI Zoom mode id: guizoom:" + path);
        }
        return resource;
    }
}

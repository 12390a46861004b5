// Stand-in for Minecraft: a namespaced id.
package net.minecraft.resources;

import java.util.regex.Pattern;

/**
 * An id {@code namespace:path}.
 *
 * @param namespace the part before the colon
 * @param path      the part after it
 */
public record ResourceLocation(String namespace, String path) {

    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");

    /**
     * Parses {@code namespace:path}, or {@code path} alone in the minecraft namespace; null when a
     * character is not allowed.
     */
    public static ResourceLocation m_135820_(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? m_214293_("minecraft", text)
                : m_214293_(text.substring(0, colon), text.substring(colon + 1));
    }

    /** Builds the id; null when a character is not allowed. */
    public static ResourceLocation m_214293_(String namespace, String path) {
        return NAMESPACE.matcher(namespace).matches() && PATH.matcher(path).matches()
                ? new ResourceLocation(namespace, path) : null;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

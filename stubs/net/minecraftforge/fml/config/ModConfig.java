// Stand-in for Forge: mod config kinds.
package net.minecraftforge.fml.config;

import java.util.Locale;

/**
 * The kinds of mod config.
 */
public final class ModConfig {

    private ModConfig() {
    }

    /** A config kind; each has its file in the game's config folder. */
    public enum Type {
        CLIENT;

        /** The file name, {@code <modid>-client.toml}. */
        public String fileName(String modId) {
            return modId + "-" + name().toLowerCase(Locale.ROOT) + ".toml";
        }
    }
}

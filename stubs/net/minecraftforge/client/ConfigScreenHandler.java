// Stand-in for Forge: the Mods list's config screens.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Config screen extension point.
 */
public final class ConfigScreenHandler {

    private ConfigScreenHandler() {
    }

    /**
     * Makes a mod's config screen from the game and the current screen.
     *
     * @param screenFunction what the Config button calls
     */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}

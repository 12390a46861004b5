// Stand-in for Forge: client hooks.
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;

/**
 * Forge's client hooks.
 */
public final class ForgeHooksClient {

    private ForgeHooksClient() {
    }

    /** Resizes Forge's HUD layers; this stand-in has none. */
    public static void resizeGuiLayers(Minecraft minecraft, int width, int height) {
    }
}

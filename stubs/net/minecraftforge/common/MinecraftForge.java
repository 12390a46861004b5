// Stand-in for Forge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

/**
 * Holds the game's bus.
 */
public final class MinecraftForge {

    /** The game's event bus. */
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}

// Stand-in for Forge: event handler priorities.
package net.minecraftforge.eventbus.api;

/**
 * Handler order, first to last.
 */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}

// Stand-in for Forge: the physical sides.
package net.minecraftforge.api.distmarker;

/**
 * Which side code runs on.
 */
public enum Dist {
    CLIENT
}

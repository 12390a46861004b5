// Stand-in for Minecraft: the game's utility class.
package net.minecraft;

/**
 * Clock helpers.
 */
public final class Util {

    private Util() {
    }

    /** Milliseconds from a monotonic clock. */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}

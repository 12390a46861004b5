// Stand-in for Minecraft: text ready to draw.
package net.minecraft.util;

/**
 * Text as the renderer draws it.
 *
 * @param text the characters
 */
public record FormattedCharSequence(String text) {
}

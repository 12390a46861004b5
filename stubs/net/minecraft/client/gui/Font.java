// Stand-in for Minecraft: the game font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * A font of one fixed width per character.
 */
public class Font {

    private static final int CHARACTER_WIDTH = 6;

    /** The width of the text. */
    public int m_92852_(Component text) {
        return text.getString().length() * CHARACTER_WIDTH;
    }
}

// Stand-in for Minecraft: a widget's tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * The text shown while the pointer is over a widget.
 *
 * @param text the tooltip's text
 */
public record Tooltip(Component text) {

    /** Create. */
    public static Tooltip m_257550_(Component text) {
        return new Tooltip(text);
    }
}

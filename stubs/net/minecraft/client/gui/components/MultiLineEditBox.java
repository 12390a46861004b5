// Stand-in for Minecraft: a multi-line text box; only its type is read.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * A multi-line text box.
 */
public abstract class MultiLineEditBox implements GuiEventListener {
}

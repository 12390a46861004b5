// Stand-in for Minecraft: a one-line text box.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * A text box; a click focuses it, typing is not stood in for.
 */
public class EditBox extends AbstractWidget {

    public EditBox(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
    }
}

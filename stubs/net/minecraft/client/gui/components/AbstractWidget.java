// Stand-in for Minecraft: the base of all widgets.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * A widget: bounds, message and tooltip; it draws a box with its message and acts when clicked.
 */
public abstract class AbstractWidget implements GuiEventListener {

    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    Tooltip tooltip;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Set message. */
    public void m_93666_(Component newMessage) {
        message = newMessage;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Draws the box and the message. */
    public void render(GuiGraphics graphics, Font font) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF404040);
        graphics.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onClick(mouseX, mouseY);
        return true;
    }

    /** What a click on the widget does. */
    protected abstract void onClick(double mouseX, double mouseY);
}

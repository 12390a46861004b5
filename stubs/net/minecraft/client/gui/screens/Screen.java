// Stand-in for Minecraft: the base of all screens.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * A screen: its title, size and widgets; mouse input goes to the widget under the pointer.
 */
public class Screen {

    public final Component f_96539_;
    public Minecraft f_96541_;
    public Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Init: adds the widgets. */
    protected void m_7856_() {
    }

    /**
     * Resize: takes the size, drops the widgets, initialises again and posts the init event.
     */
    public void m_6574_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children::add));
    }

    /** Add renderable widget. */
    protected <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** Render: the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) {
                widget.render(graphics, f_96547_);
            }
        }
    }

    /** Render, then the tooltip of the widget under the pointer. */
    public void m_280264_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_88315_(graphics, mouseX, mouseY, partialTick);
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget && widget.isMouseOver(mouseX, mouseY)
                    && widget.tooltip() != null) {
                graphics.m_280648_(f_96547_, widget.tooltip().text().m_7532_(), mouseX + 12, mouseY - 12, 0xFFFFFFFF);
            }
        }
    }

    /** Render background. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** On close: back to no screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** Mouse scrolled. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return children.stream().anyMatch(child -> child.m_6050_(mouseX, mouseY, delta));
    }

    /** Mouse clicked: focuses the widget it hits. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** Mouse released. */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return children.stream().anyMatch(child -> child.m_6348_(mouseX, mouseY, button));
    }

    /** Mouse dragged: to the focused widget. */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /** The focused widget. */
    public GuiEventListener m_7222_() {
        return focused;
    }
}

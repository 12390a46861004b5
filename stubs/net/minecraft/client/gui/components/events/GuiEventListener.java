// Stand-in for Minecraft: what a screen holds.
package net.minecraft.client.gui.components.events;

/**
 * Mouse input a screen hands on; each answers whether it took it.
 */
public interface GuiEventListener {

    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }
}

// Stand-in for Minecraft: a slider.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A slider holding a value from 0 to 1; a click or drag sets it from where the pointer falls
 * across the bar, applies it and updates the message.
 */
public abstract class AbstractSliderButton extends AbstractWidget {

    protected double f_93577_;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** Update message. */
    protected abstract void m_5695_();

    /** Apply value. */
    protected abstract void m_5697_();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setValueFromPointer(mouseX);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        setValueFromPointer(mouseX);
        return true;
    }

    private void setValueFromPointer(double mouseX) {
        f_93577_ = Mth.m_14008_((mouseX - x) / width, 0.0, 1.0);
        m_5697_();
        m_5695_();
    }
}

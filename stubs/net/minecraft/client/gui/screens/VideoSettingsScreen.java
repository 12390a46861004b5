// Stand-in for Minecraft: the video settings screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * The video settings: a scrolling options list from y = 32 to the height less 32.
 */
public class VideoSettingsScreen extends Screen {

    public VideoSettingsScreen() {
        super(Component.m_237113_("Video Settings"));
    }

    @Override
    protected void m_7856_() {
        m_142416_(new OptionsList(f_96543_, f_96544_));
    }

    /** The options list; it takes every wheel step over it, also at its end. */
    private static final class OptionsList extends AbstractWidget {

        private int scrolled;

        private OptionsList(int width, int height) {
            super(0, 32, width, height - 64, Component.m_237113_("Video options, scrolled 0"));
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            if (!isMouseOver(mouseX, mouseY)) {
                return false;
            }
            scrolled = Math.max(0, scrolled - (int) Math.round(delta * 10));
            m_93666_(Component.m_237113_("Video options, scrolled " + scrolled));
            return true;
        }

        @Override
        protected void onClick(double mouseX, double mouseY) {
        }
    }
}

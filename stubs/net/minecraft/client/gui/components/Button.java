// Stand-in for Minecraft: a push button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * A button that runs its action when clicked.
 */
public class Button extends AbstractWidget {

    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** Builder. */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    /** A button's action. */
    public interface OnPress {

        void onPress(Button button);
    }

    /** Collects a button's bounds and tooltip. */
    public static final class Builder {

        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Width and height stay 0 until bounds are set, so such a button is never under the
         * pointer; Minecraft's builder starts at 150 by 20.
         */
        private int width;
        private int height;
        private Tooltip tooltip;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Bounds. */
        public Builder m_252987_(int buttonX, int buttonY, int buttonWidth, int buttonHeight) {
            x = buttonX;
            y = buttonY;
            width = buttonWidth;
            height = buttonHeight;
            return this;
        }

        /** Tooltip. */
        public Builder m_257505_(Tooltip buttonTooltip) {
            tooltip = buttonTooltip;
            return this;
        }

        /** Build. */
        public Button m_253136_() {
            Button button = new Button(x, y, width, height, message, onPress);
            button.tooltip = tooltip;
            return button;
        }
    }
}

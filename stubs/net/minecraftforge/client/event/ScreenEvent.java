// Stand-in for Forge: the events of an open screen.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/**
 * An event of the open screen.
 */
public class ScreenEvent extends Event {

    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** The screen has initialised. */
    public static final class Init {

        private Init() {
        }

        /** After its own widgets; more can join. */
        public static final class Post extends ScreenEvent {

            private final Consumer<GuiEventListener> widgets;

            public Post(Screen screen, Consumer<GuiEventListener> widgets) {
                super(screen);
                this.widgets = widgets;
            }

            /** The widget joins the screen. */
            public void addListener(GuiEventListener listener) {
                widgets.accept(listener);
            }
        }
    }

    /** The screen is drawn. */
    public static class Render extends ScreenEvent {

        private final GuiGraphics graphics;
        private final float partialTick;

        protected Render(Screen screen, GuiGraphics graphics, float partialTick) {
            super(screen);
            this.graphics = graphics;
            this.partialTick = partialTick;
        }

        public GuiGraphics getGuiGraphics() {
            return graphics;
        }

        public float getPartialTick() {
            return partialTick;
        }

        /** Before; cancelling skips the screen's own drawing. */
        public static final class Pre extends Render {

            public Pre(Screen screen, GuiGraphics graphics, float partialTick) {
                super(screen, graphics, partialTick);
            }
        }

        /** After. */
        public static final class Post extends Render {

            public Post(Screen screen, GuiGraphics graphics, float partialTick) {
                super(screen, graphics, partialTick);
            }
        }
    }

    /** A mouse event at a GUI-scaled position. */
    public static class MouseInput extends ScreenEvent {

        private final double mouseX;
        private final double mouseY;

        protected MouseInput(Screen screen, double mouseX, double mouseY) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }

    /** A mouse button event. */
    public static class MouseButton extends MouseInput {

        private final int button;

        protected MouseButton(Screen screen, double mouseX, double mouseY, int button) {
            super(screen, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }
    }

    /** A wheel step. */
    public static final class MouseScrolled {

        private MouseScrolled() {
        }

        /** Before the screen gets it; cancelling keeps it from the screen. */
        public static final class Pre extends MouseInput {

            private final double scrollDelta;

            public Pre(Screen screen, double mouseX, double mouseY, double scrollDelta) {
                super(screen, mouseX, mouseY);
                this.scrollDelta = scrollDelta;
            }

            public double getScrollDelta() {
                return scrollDelta;
            }
        }
    }

    /** A button goes down. */
    public static final class MouseButtonPressed {

        private MouseButtonPressed() {
        }

        /** Before the screen gets it; cancelling keeps it from the screen. */
        public static final class Pre extends MouseButton {

            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    /** A button goes up. */
    public static final class MouseButtonReleased {

        private MouseButtonReleased() {
        }

        /** Before the screen gets it; cancelling keeps it from the screen. */
        public static final class Pre extends MouseButton {

            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    /** The pointer moves with a button held. */
    public static final class MouseDragged {

        private MouseDragged() {
        }

        /** Before the screen gets it; cancelling keeps it from the screen. */
        public static final class Pre extends MouseInput {

            private final int mouseButton;
            private final double dragX;
            private final double dragY;

            public Pre(Screen screen, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
                super(screen, mouseX, mouseY);
                this.mouseButton = mouseButton;
                this.dragX = dragX;
                this.dragY = dragY;
            }

            public int getMouseButton() {
                return mouseButton;
            }

            public double getDragX() {
                return dragX;
            }

            public double getDragY() {
                return dragY;
            }
        }
    }

    /** A key goes down. */
    public static final class KeyPressed {

        private KeyPressed() {
        }

        /** Before the screen gets it. */
        public static final class Pre extends ScreenEvent {

            private final int keyCode;

            public Pre(Screen screen, int keyCode) {
                super(screen);
                this.keyCode = keyCode;
            }

            public int getKeyCode() {
                return keyCode;
            }
        }
    }
}

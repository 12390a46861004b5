// Stand-in for Forge: HUD drawing events.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

/**
 * Around the HUD's drawing.
 */
public class RenderGuiEvent extends Event {

    private final GuiGraphics graphics;

    protected RenderGuiEvent(GuiGraphics graphics) {
        this.graphics = graphics;
    }

    public GuiGraphics getGuiGraphics() {
        return graphics;
    }

    /** Before the HUD. */
    public static final class Pre extends RenderGuiEvent {

        /**
         * Cannot be cancelled here, unlike Forge's Pre.
         */
        public Pre(GuiGraphics graphics) {
            super(graphics);
        }
    }

    /** After the HUD. */
    public static final class Post extends RenderGuiEvent {

        public Post(GuiGraphics graphics) {
            super(graphics);
        }
    }
}

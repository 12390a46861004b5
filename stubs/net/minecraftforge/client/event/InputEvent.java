// Stand-in for Forge: input events in game.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Raw input.
 */
public class InputEvent extends Event {

    /** A wheel step with no screen open; cancelling keeps it from the hotbar. */
    public static final class MouseScrollingEvent extends InputEvent {

        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) {
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }
    }

    /** A key press (action 1) or release (action 0). */
    public static final class Key extends InputEvent {

        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }
}

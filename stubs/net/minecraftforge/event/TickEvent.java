// Stand-in for Forge: tick events.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * A tick, at its start or end.
 */
public class TickEvent extends Event {

    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** Start or end. */
    public enum Phase {
        START,
        END
    }

    /** Around one rendered frame. */
    public static final class RenderTickEvent extends TickEvent {

        /**
         * Unlike Forge's, holds no partial tick.
         */
        public RenderTickEvent(Phase phase) {
            super(phase);
        }
    }
}

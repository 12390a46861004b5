// Stand-in for Forge: the base of all events.
package net.minecraftforge.eventbus.api;

/**
 * An event; once cancelled no later handler sees it.
 */
public class Event {

    private boolean canceled;

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }

    public boolean isCanceled() {
        return canceled;
    }
}

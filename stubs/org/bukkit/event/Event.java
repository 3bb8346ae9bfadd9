// Stand-in for the Bukkit API (not the real one): an event, which a handler may cancel.
package org.bukkit.event;

/**
 * Every event can be cancelled here, unlike Bukkit, where only Cancellable ones can.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

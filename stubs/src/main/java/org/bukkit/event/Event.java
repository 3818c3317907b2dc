// Stand-in for the game server's API (see README).
package org.bukkit.event;

/** Every stand-in event can be cancelled; the stand-in server says when one was. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}

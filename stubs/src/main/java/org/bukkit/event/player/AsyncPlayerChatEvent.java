// Stand-in for the game server's API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    /**
     * Carries no message or format, unlike the server's event.
     */
    public AsyncPlayerChatEvent(Player player) {
        super(player);
    }
}

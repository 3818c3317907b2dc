// Stand-in for the game server's API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    /**
     * Carries no from or to location, unlike the server's event.
     */
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}

// Stand-in for the game server's API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerSwapHandItemsEvent extends PlayerEvent {
    /**
     * Carries neither hand's item, unlike the server's event.
     */
    public PlayerSwapHandItemsEvent(Player player) {
        super(player);
    }
}

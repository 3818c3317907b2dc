/*
 * Keeps hunger full for lobby-world players by cancelling each food level change and setting the
 * level to 20.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodListener implements Listener {

    @EventHandler
    public void onHunger(FoodLevelChangeEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;

        if (LobbyPlugin.get().isInLobbyWorld(p)) {
            e.setCancelled(true);
            p.setFoodLevel(20);
        }
    }
}

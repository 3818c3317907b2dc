/*
 * Stops players in the lobby world from dropping or picking up items unless they are in build
 * mode.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class ItemDropListener implements Listener {

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if (!LobbyPlugin.get().isInLobbyWorld(p)) return;
        if (LobbyPlugin.get().getBuildMode().contains(p.getUniqueId())) return;

        e.setCancelled(true);
        // Resends the inventory so the client shows the item back in place after the cancelled
        // drop.
        p.updateInventory();
    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent e) {
        // Pickups by non-player entities are never cancelled here.
        if (e.getEntity() instanceof Player p && LobbyPlugin.get().isInLobbyWorld(p)) {
            if (LobbyPlugin.get().getBuildMode().contains(p.getUniqueId())) return;
            e.setCancelled(true);
        }
    }
}

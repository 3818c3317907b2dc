package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class OffhandListener implements Listener {

    /**
     * At HIGHEST priority this runs after lower-priority handlers, so they cannot undo the cancel.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSwapHands(PlayerSwapHandItemsEvent e) {
        Player p = e.getPlayer();
        if (!LobbyPlugin.get().isInLobbyWorld(p)) return;

        // Allow in build mode
        if (LobbyPlugin.get().getBuildMode().contains(p.getUniqueId())) return;

        // Prevent: cancel and don't move item
        e.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        if (!LobbyPlugin.get().isInLobbyWorld(p)) return;

        // Allow in build mode
        if (LobbyPlugin.get().getBuildMode().contains(p.getUniqueId())) return;

        // Prevent moving items into slot 40 (offhand)
        if (e.getSlotType() == InventoryType.SlotType.QUICKBAR && e.getSlot() == 40) {
            e.setCancelled(true);
            return;
        }

        // Prevent clicks on the offhand slot of the player inventory view, and the swap-hands key
        // pressed over any slot
        if (e.getRawSlot() == 45 || e.getClick() == ClickType.SWAP_OFFHAND) {
            e.setCancelled(true);
        }
    }
}

/*
 * Maps the material of a right-clicked item to its lobby action: compass to the navigator, dyes to
 * the player hider, shield to a toggle in the shared shields set, blaze rod to extras and head to
 * the profile. Any of these materials cancels the event, so the item is never used as an ordinary
 * item. Any other material leaves the event alone.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.gui.ExtrasGUI;
import de.gallavik.lobbysystem.gui.NavigatorGUI;
import de.gallavik.lobbysystem.gui.ProfileGUI;
import de.gallavik.lobbysystem.util.ItemBuilder;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Right-clicking a lobby item in the lobby world, outside build mode, uses it. An item whose
 * feature is switched off does nothing.
 */
public class LobbyItemListener implements Listener {

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        // Left clicks and physical actions are ignored.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Player p = e.getPlayer();
        LobbyPlugin plugin = LobbyPlugin.get();
        // getItem returns null when the hand is empty.
        if (e.getItem() == null || !plugin.isInLobbyWorld(p) || plugin.getBuildMode().contains(p.getUniqueId())) return;

        FileConfiguration cfg = plugin.getConfig();
        String prefix = cfg.getString("messages.prefix", "&8[&bLobby&8]&r ");
        Material type = e.getItem().getType();
        switch (type) {
            case COMPASS -> NavigatorGUI.open(p);
            case LIME_DYE, GRAY_DYE -> {
                // break leaves the switch but still reaches the cancel below, so a switched-off
                // item does nothing and is not used normally either.
                if (!cfg.getBoolean("features.player-hider", true)) break;
                // Lime means the others are visible now, so clicking lime hides them and clicking
                // gray shows them.
                boolean hide = type == Material.LIME_DYE;
                // Covers every online player in any world, except the player themselves.
                for (Player other : Bukkit.getOnlinePlayers()) {
                    if (other == p) continue;
                    if (hide) p.hidePlayer(plugin, other);
                    else p.showPlayer(plugin, other);
                }
                // The dye in the main hand is swapped for the other variant, so the next click
                // reverses this one.
                p.getInventory().setItemInMainHand(LobbyPlugin.hiderItem(hide));
                p.sendMessage(ItemBuilder.color(prefix + (hide ? "&7Players are now &chidden&7." : "&7Players are now &avisible&7.")));
            }
            case SHIELD -> {
                if (!cfg.getBoolean("features.shield", true)) break;
                UUID id = p.getUniqueId();
                // Set.add returns false when the UUID is already present, which makes this a
                // toggle: the first click adds the player and turns the shield on, the second
                // removes them and turns it off.
                boolean on = plugin.getShields().add(id);
                if (!on) plugin.getShields().remove(id);
                p.sendMessage(ItemBuilder.color(prefix + (on ? "&7Shield &aenabled&7." : "&7Shield &cdisabled&7.")));
            }
            case BLAZE_ROD -> {
                if (cfg.getBoolean("features.extras", true)) ExtrasGUI.open(p);
            }
            case PLAYER_HEAD -> {
                if (cfg.getBoolean("features.profile", true)) ProfileGUI.open(p);
            }
            // Returns before the cancel, so other items keep their normal behaviour.
            default -> {
                return;
            }
        }
        e.setCancelled(true);
    }
}

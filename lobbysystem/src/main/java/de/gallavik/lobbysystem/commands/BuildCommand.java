/*
 * Toggles a player in or out of build mode, which is the plugin's shared set of player UUIDs.
 * Entering it switches the player to creative and empties the inventory; leaving it switches back
 * to adventure and refills the lobby items. Non-players get a fixed message, and players without
 * lobby.build get the configured no-permission text. Every path returns true, so Bukkit never
 * prints the command's usage.
 */
package de.gallavik.lobbysystem.commands;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuildCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ItemBuilder.color("&cOnly players can use this command!"));
            return true;
        }

        if (!p.hasPermission("lobby.build")) {
            p.sendMessage(ItemBuilder.color(LobbyPlugin.get().getConfig().getString("messages.no-perm")));
            return true;
        }

        // The toggle direction depends only on membership in the shared set, which OffhandListener
        // also reads to decide whether hand swapping is allowed.
        if (LobbyPlugin.get().getBuildMode().contains(p.getUniqueId())) {
            // Disable Build Mode
            LobbyPlugin.get().getBuildMode().remove(p.getUniqueId());
            p.setGameMode(GameMode.ADVENTURE);
            // The inventory is cleared before giveLobbyItems, so items picked in creative do not
            // stay next to the lobby items.
            p.getInventory().clear();
            LobbyPlugin.get().giveLobbyItems(p);
            p.sendMessage(ItemBuilder.color(LobbyPlugin.get().getConfig().getString("messages.prefix") + LobbyPlugin.get().getConfig().getString("messages.build-disabled")));
        } else {
            // Enable Build Mode
            LobbyPlugin.get().getBuildMode().add(p.getUniqueId());
            p.setGameMode(GameMode.CREATIVE);
            p.getInventory().clear();
            p.sendMessage(ItemBuilder.color(LobbyPlugin.get().getConfig().getString("messages.prefix") + LobbyPlugin.get().getConfig().getString("messages.build-enabled")));
        }

        return true;
    }
}

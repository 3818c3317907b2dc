/*
 * Handles /daily by passing a player to DailyRewardManager.claim; any other sender gets a refusal.
 */
package de.gallavik.lobbysystem.commands;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DailyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender stops here and never reaches the manager.
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ItemBuilder.color("&cOnly players can use this command!"));
            return true;
        }

        // The manager answers the disabled and cooldown cases itself.
        LobbyPlugin.get().getDailyRewardManager().claim(p);
        // Always true, so Bukkit never prints the command's usage text.
        return true;
    }
}

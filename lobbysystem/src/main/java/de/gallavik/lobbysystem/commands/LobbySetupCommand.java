/*
 * Handles /lobbysetup by opening the SetupGUI for a player; console senders are refused.
 */
package de.gallavik.lobbysystem.commands;

import de.gallavik.lobbysystem.gui.SetupGUI;
import de.gallavik.lobbysystem.util.ItemBuilder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LobbySetupCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ItemBuilder.color("&cOnly players can use this command!"));
            return true;
        }

        // SetupGUI itself answers a player without lobby.admin or op.
        SetupGUI.open(p);
        // Returning true keeps Bukkit from echoing the usage line, including after SetupGUI
        // refuses a player.
        return true;
    }
}

/*
 * Handles /setspawn: an admin's current world, position, yaw and pitch are written under spawn.*
 * in the config and saved to disk.
 */
package de.gallavik.lobbysystem.commands;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetSpawnCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ItemBuilder.color("&cOnly players can use this command!"));
            return true;
        }

        FileConfiguration cfg = LobbyPlugin.get().getConfig();
        // Either the lobby.admin permission or op status is enough.
        if (!p.hasPermission("lobby.admin") && !p.isOp()) {
            p.sendMessage(ItemBuilder.color(cfg.getString("messages.no-perm", "&cNo permission.")));
            return true;
        }

        // From now on the lobby world is this world, and joins land here.
        Location loc = p.getLocation();
        // Once spawn.world is set, isInLobbyWorld stops treating every world as the lobby.
        cfg.set("spawn.world", loc.getWorld().getName());
        cfg.set("spawn.x", loc.getX());
        cfg.set("spawn.y", loc.getY());
        cfg.set("spawn.z", loc.getZ());
        // Yaw and pitch are floats; the cast stores them as doubles, like the coordinates.
        cfg.set("spawn.yaw", (double) loc.getYaw());
        cfg.set("spawn.pitch", (double) loc.getPitch());
        // Written to disk at once, so the spawn survives a restart.
        LobbyPlugin.get().saveConfig();

        // Uses the configured prefix, or the default when the key is missing.
        p.sendMessage(ItemBuilder.color(cfg.getString("messages.prefix", "&8[&bLobby&8]&r ") + "&aLobby spawn set."));
        return true;
    }
}

package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;
import de.gallavik.lobbysystem.util.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // Teleport to configured spawn
        teleportToSpawn(p);

        // Join message
        String joinMsg = LobbyPlugin.get().getConfig().getString("messages.join-message");
        if (joinMsg != null && !joinMsg.isEmpty()) {
            e.setJoinMessage(ItemBuilder.color(joinMsg.replace("%player%", p.getName())));
        } else {
            // A null message suppresses the join broadcast entirely, including the default one.
            e.setJoinMessage(null);
        }

        // Set adventure mode
        p.setGameMode(GameMode.ADVENTURE);

        // Remove old lobby items and give fresh ones
        LobbyPlugin.get().removeLobbyItems(p);
        // The key defaults to true when missing from the config.
        if (LobbyPlugin.get().getConfig().getBoolean("items.give-on-join", true)) {
            LobbyPlugin.get().giveLobbyItems(p);
        }

        // Enable flight
        p.setAllowFlight(true);
        // Flying can only be enabled after flight is allowed. Swapping these two lines makes
        // setFlying fail.
        p.setFlying(true);

        // Restore health and food
        p.setHealth(20);
        p.setFoodLevel(20);

        // Check for update notification
        if ((p.hasPermission("lobby.update") || p.isOp()) && UpdateChecker.isUpdateAvailable()) {
            // 40 ticks at 20 ticks per second.
            Bukkit.getScheduler().runTaskLater(LobbyPlugin.get(), () -> {
                p.sendMessage("§a======================================");
                p.sendMessage("§b§lLobby System §8- §e⚠ Update Available!");
                p.sendMessage("§7Current Version: §c" + UpdateChecker.getCurrentVersion());
                p.sendMessage("§7Latest Version: §a" + UpdateChecker.getLatestVersion());
                p.sendMessage("§7Download: §b" + UpdateChecker.getDownloadUrl());
                p.sendMessage("§a======================================");
            }, 40L); // 2 seconds delay
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Leave message
        String quitMsg = LobbyPlugin.get().getConfig().getString("messages.leave-message");
        if (quitMsg != null && !quitMsg.isEmpty()) {
            e.setQuitMessage(ItemBuilder.color(quitMsg.replace("%player%", e.getPlayer().getName())));
        } else {
            // A null message suppresses the quit broadcast entirely.
            e.setQuitMessage(null);
        }
    }

    private void teleportToSpawn(Player p) {
        FileConfiguration cfg = LobbyPlugin.get().getConfig();
        String worldName = cfg.getString("spawn.world");

        // An unset or unloaded world falls back to the spawn of the player's current world.
        if (worldName == null || Bukkit.getWorld(worldName) == null) {
            // Fallback: teleport to the spawn of the player's current world
            p.teleport(p.getWorld().getSpawnLocation());
            return;
        }

        // Missing coordinate keys read as 0.
        Location spawn = new Location(
                Bukkit.getWorld(worldName),
                cfg.getDouble("spawn.x"),
                cfg.getDouble("spawn.y"),
                cfg.getDouble("spawn.z"),
                (float) cfg.getDouble("spawn.yaw"),
                (float) cfg.getDouble("spawn.pitch")
        );

        p.teleport(spawn);
    }
}

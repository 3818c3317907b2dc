/*
 * Handles player join and quit for the lobby. On join it places the player at the configured spawn
 * and sets or suppresses the join message. It then switches the player to adventure mode, resets
 * lobby items, flight, health and food, optionally shows a title with a sound, and refreshes the
 * scoreboard through the plugin's ScoreboardManager. Players with admin or update rights also get
 * delayed chat notices. On quit it first runs the plugin's per-player cleanup by UUID, then sets
 * or suppresses the quit message, with %player% replaced by the player's name in both messages.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;
import de.gallavik.lobbysystem.util.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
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
        LobbyPlugin plugin = LobbyPlugin.get();

        // Teleport to lobby spawn
        teleportToSpawn(p);

        // Custom join message
        String joinMsg = plugin.getConfig().getString("messages.join-message");
        // A missing or empty join-message key leads to null, which tells the server to broadcast
        // no join message at all.
        if (joinMsg != null && !joinMsg.isEmpty()) {
            e.setJoinMessage(ItemBuilder.color(joinMsg.replace("%player%", p.getName())));
        } else {
            e.setJoinMessage(null);
        }

        // Gamemode & items
        p.setGameMode(GameMode.ADVENTURE);
        // Removal runs on every join, before the optional give, whatever give-on-join is set to.
        plugin.removeLobbyItems(p);
        if (plugin.getConfig().getBoolean("items.give-on-join", true)) {
            plugin.giveLobbyItems(p);
        }

        // Allow flight without flying, reset health and food
        p.setAllowFlight(true);
        p.setFlying(false);
        p.setHealth(20);
        p.setFoodLevel(20);

        // Join features
        if (plugin.getConfig().getBoolean("features.join-title", true)) {
            // Timings are in ticks: 10 to fade in, 50 shown and 10 to fade out, about 3.5 seconds
            // in total at 20 ticks per second.
            p.sendTitle(
                    ItemBuilder.color("&b&lLOBBY SYSTEM"),
                    ItemBuilder.color("&7Welcome back, &e" + p.getName() + "&7!"),
                    10, 50, 10
            );
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.7f, 1.2f);
        }

        // Update scoreboard
        plugin.getScoreboardManager().updateScoreboard(p);

        // Admin setup message
        if (p.hasPermission("lobby.admin") || p.isOp()) {
            // The player may log out before the 20-tick delay ends, so the task checks isOnline
            // first and otherwise drops the notice.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                if (!p.isOnline()) return;
                p.sendMessage(ItemBuilder.color("&8&m--------------------------------------------------"));
                p.sendMessage(ItemBuilder.color("&b&lLobbySystem &8▸ &e&lAdmin Setup Menu"));
                p.sendMessage(ItemBuilder.color("&7Type &b/lobbysetup &7to configure all modules in-game!"));
                p.sendMessage(ItemBuilder.color("&8&m--------------------------------------------------"));
            }, 20L); // 20L is roughly 1 second
        }

        // Update check -> notify admins / op players
        if (p.hasPermission("lobby.update") || p.isOp()) {
            // The update state is read from UpdateChecker at join time, and nothing is scheduled
            // when no update is known. The 40-tick delay makes this notice arrive after the admin
            // setup notice.
            if (UpdateChecker.isUpdateAvailable()) {
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (!p.isOnline()) return;
                    p.sendMessage(ItemBuilder.color("&a======================================"));
                    p.sendMessage(ItemBuilder.color("&b&lLobby System &8- &e⚠ Update Available!"));
                    p.sendMessage(ItemBuilder.color("&7Current Version: &c" + UpdateChecker.getCurrentVersion()));
                    p.sendMessage(ItemBuilder.color("&7Latest Version: &a" + UpdateChecker.getLatestVersion()));
                    p.sendMessage(ItemBuilder.color("&7Download: &b" + UpdateChecker.getDownloadUrl()));
                    p.sendMessage(ItemBuilder.color("&a======================================"));
                }, 40L); // 40L is ~2 seconds
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Cleanup by UUID runs first, before the quit message is built.
        LobbyPlugin.get().cleanupPlayer(p.getUniqueId());
        String quitMsg = LobbyPlugin.get().getConfig().getString("messages.leave-message");
        if (quitMsg != null && !quitMsg.isEmpty()) {
            e.setQuitMessage(ItemBuilder.color(quitMsg.replace("%player%", p.getName())));
        } else {
            e.setQuitMessage(null);
        }
    }

    /**
     * Without a spawn.world value, or when that world is not loaded, the player goes to the spawn
     * point of the world they are currently in.
     */
    private void teleportToSpawn(Player p) {
        FileConfiguration cfg = LobbyPlugin.get().getConfig();
        String world = cfg.getString("spawn.world");
        if (world == null || Bukkit.getWorld(world) == null) {
            p.teleport(p.getWorld().getSpawnLocation());
            return;
        }
        // Coordinates and angles missing from the config read as 0.0, so an incomplete spawn entry
        // lands at the origin of the named world. Yaw and pitch are read as doubles and narrowed
        // to float.
        Location loc = new Location(
                Bukkit.getWorld(world),
                cfg.getDouble("spawn.x"), cfg.getDouble("spawn.y"), cfg.getDouble("spawn.z"),
                (float) cfg.getDouble("spawn.yaw"), (float) cfg.getDouble("spawn.pitch")
        );
        p.teleport(loc);
    }
}

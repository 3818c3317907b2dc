/*
 * Tracks daily reward claims in rewards.yml in the plugin data folder, storing each player's last
 * claim time in milliseconds under their UUID. canClaim and getRemainingSeconds compare that time
 * against daily-reward.cooldown-hours from the main config. claim ties them together: it reports a
 * disabled feature or the remaining wait, and otherwise records the new timestamp, saves the file
 * off the main thread and runs the reward commands as the console.
 */
package de.gallavik.lobbysystem.manager;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DailyRewardManager {

    private final LobbyPlugin plugin;
    private final File file;
    /**
     * Held in memory after loading; claim changes it and the async save writes it back, both under
     * the object's own lock.
     */
    private FileConfiguration config;

    public DailyRewardManager(LobbyPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "rewards.yml");
        loadConfig();
    }

    private void loadConfig() {
        // A failed create only logs a warning, and loading still proceeds.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().warning("Failed to create rewards.yml");
            }
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public boolean isEnabled() {
        FileConfiguration cfg = plugin.getConfig();
        // Both the module switch and the global feature switch must be true, and each defaults to
        // true when absent.
        return cfg.getBoolean("daily-reward.enabled", true) && cfg.getBoolean("features.daily-reward", true);
    }

    public boolean canClaim(Player player) {
        if (!isEnabled()) return false;
        
        UUID uuid = player.getUniqueId();
        // A player with no stored claim reads 0, so the elapsed time is the whole epoch time and
        // the first claim passes under any normal cooldown.
        long lastClaim = config.getLong(uuid.toString(), 0L);
        // Hours convert to milliseconds: the default 24 gives 24 × 3,600,000 = 86,400,000 ms.
        long cooldownMs = plugin.getConfig().getLong("daily-reward.cooldown-hours", 24L) * 3600000L;
        
        return (System.currentTimeMillis() - lastClaim) >= cooldownMs;
    }

    /**
     * Unlike canClaim, this ignores the enabled switches and looks only at the timestamp.
     */
    public long getRemainingSeconds(Player player) {
        UUID uuid = player.getUniqueId();
        long lastClaim = config.getLong(uuid.toString(), 0L);
        long cooldownMs = plugin.getConfig().getLong("daily-reward.cooldown-hours", 24L) * 3600000L;
        
        long elapsed = System.currentTimeMillis() - lastClaim;
        if (elapsed >= cooldownMs) return 0;
        
        // Integer division truncates: with 5,400,500 ms left the result is 5400 seconds.
        return (cooldownMs - elapsed) / 1000L;
    }

    public void claim(Player player) {
        FileConfiguration cfg = plugin.getConfig();
        String prefix = cfg.getString("messages.prefix", "&8[&bLobby&8]&r ");

        if (!isEnabled()) {
            String disabledMsg = cfg.getString("daily-reward.disabled-message", "&cDaily rewards are currently disabled.");
            player.sendMessage(ItemBuilder.color(prefix + disabledMsg));
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
            return;
        }

        // canClaim checks isEnabled again, which has just passed here, and then compares the
        // cooldown.
        if (!canClaim(player)) {
            long remainingSec = getRemainingSeconds(player);
            // For example, 5400 remaining seconds become 1 hour and (5400 % 3600) / 60 = 30
            // minutes. Leftover seconds are dropped, so less than a minute shows as 0h 0m.
            long hours = remainingSec / 3600;
            long minutes = (remainingSec % 3600) / 60;
            player.sendMessage(ItemBuilder.color(prefix + "&cYou can claim your next reward in &e" + hours + "h " + minutes + "m&c."));
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
            return;
        }

        // Perform reward!
        UUID uuid = player.getUniqueId();
        // The timestamp is set before any command runs, so a failing command cannot be used to
        // claim again.
        // Set and save hold the config's lock, so a save never serializes it while it changes.
        synchronized (config) {
            config.set(uuid.toString(), System.currentTimeMillis());
        }
        
        // Save asynchronously
        org.bukkit.Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                synchronized (config) {
                    config.save(file);
                }
            } catch (IOException e) {
                plugin.getLogger().warning("Failed to save rewards.yml");
            }
        });

        // Run reward commands
        java.util.List<String> commands = cfg.getStringList("daily-reward.reward-commands");
        // A non-empty reward-commands list wins; otherwise the single reward-command key, with its
        // default, runs as a one-element list.
        if (commands == null || commands.isEmpty()) {
            String singleCmd = cfg.getString("daily-reward.reward-command", "give %player% diamond 3");
            commands = java.util.List.of(singleCmd);
        }

        for (String cmd : commands) {
            String formattedCmd = cmd.replace("%player%", player.getName());
            // Commands run as the console sender, so they are not limited by the player's
            // permissions.
            org.bukkit.Bukkit.dispatchCommand(org.bukkit.Bukkit.getConsoleSender(), formattedCmd);
        }

        String rewardMsg = cfg.getString("daily-reward.reward-message", "&aDaily reward claimed!");
        player.sendMessage(ItemBuilder.color(prefix + rewardMsg));
        player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
    }
}

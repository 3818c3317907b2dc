/*
 * Plug-in entry point that builds the managers, registers the listeners and command executors, and
 * then holds the state they share: the static instance, the build-mode and shield UUID sets, and
 * config helpers for the lobby world and the silent lobby. Listeners and commands reach all of
 * this through LobbyPlugin.get(), so the instance has to be set before any of them can run. It
 * also gives and takes the hotbar lobby items, which LobbyItemListener later recognises by
 * material alone.
 */
package de.gallavik.lobbysystem;

import de.gallavik.lobbysystem.commands.BuildCommand;
import de.gallavik.lobbysystem.commands.DailyCommand;
import de.gallavik.lobbysystem.commands.LobbySetupCommand;
import de.gallavik.lobbysystem.commands.SetSpawnCommand;
import de.gallavik.lobbysystem.listeners.ChatListener;
import de.gallavik.lobbysystem.listeners.DamageListener;
import de.gallavik.lobbysystem.listeners.DoubleJumpListener;
import de.gallavik.lobbysystem.listeners.FoodListener;
import de.gallavik.lobbysystem.listeners.GUIListener;
import de.gallavik.lobbysystem.listeners.ItemDropListener;
import de.gallavik.lobbysystem.listeners.JoinQuitListener;
import de.gallavik.lobbysystem.listeners.LandingListener;
import de.gallavik.lobbysystem.listeners.LaunchPadListener;
import de.gallavik.lobbysystem.listeners.LobbyItemListener;
import de.gallavik.lobbysystem.listeners.OffhandListener;
import de.gallavik.lobbysystem.listeners.ShieldListener;
import de.gallavik.lobbysystem.manager.DailyRewardManager;
import de.gallavik.lobbysystem.manager.ScoreboardManager;
import de.gallavik.lobbysystem.manager.TrailManager;
import de.gallavik.lobbysystem.util.ItemBuilder;
import de.gallavik.lobbysystem.util.UpdateChecker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class LobbyPlugin extends JavaPlugin {

    /**
     * Set as the first step of onEnable; get() returns null before that.
     */
    private static LobbyPlugin instance;

    /**
     * These are the live sets that the getters below hand out. Callers add and remove UUIDs
     * directly, and cleanupPlayer clears a leaving player's entries.
     */
    private final Set<UUID> buildMode = new HashSet<>();
    private final Set<UUID> shields = new HashSet<>();
    private ScoreboardManager scoreboardManager;
    private DailyRewardManager dailyRewardManager;
    private TrailManager trailManager;

    public static LobbyPlugin get() {
        return instance;
    }

    @Override
    public void onEnable() {
        // This must come before the managers and listeners are built, because their code calls
        // LobbyPlugin.get().
        instance = this;
        // Writes the bundled config.yml only when none exists yet, so later getConfig reads see
        // its values.
        saveDefaultConfig();

        scoreboardManager = new ScoreboardManager(this);
        dailyRewardManager = new DailyRewardManager(this);
        trailManager = new TrailManager(this);

        // The managers already exist at this point, so a listener that fires right away finds
        // their getters non-null.
        for (Listener listener : List.of(new JoinQuitListener(), new LandingListener(), new DoubleJumpListener(),
                new LaunchPadListener(), new GUIListener(), new ItemDropListener(), new DamageListener(),
                new FoodListener(), new OffhandListener(), new ShieldListener(), new LobbyItemListener(),
                new ChatListener())) {
            Bukkit.getPluginManager().registerEvents(listener, this);
        }

        // Each name must be declared in the plugin description, since getCommand returns null for
        // an undeclared command.
        getCommand("build").setExecutor(new BuildCommand());
        getCommand("lobbysetup").setExecutor(new LobbySetupCommand());
        getCommand("setspawn").setExecutor(new SetSpawnCommand());
        getCommand("daily").setExecutor(new DailyCommand());

        // The repeating tasks start last, once everything they read is in place.
        scoreboardManager.startAutoUpdate();
        trailManager.startParticleTask();
        UpdateChecker.check(this);
    }

    /** The lobby is the world of spawn.world; while no spawn is set, every world is. */
    public boolean isInLobbyWorld(Player player) {
        String world = getConfig().getString("spawn.world");
        // The world is matched by its exact name, and the comparison is case-sensitive.
        return world == null || world.equals(player.getWorld().getName());
    }

    public Set<UUID> getBuildMode() {
        return buildMode;
    }

    public Set<UUID> getShields() {
        return shields;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public DailyRewardManager getDailyRewardManager() {
        return dailyRewardManager;
    }

    public TrailManager getTrailManager() {
        return trailManager;
    }

    public boolean isSilentLobby() {
        // Read from the config on every call, so a toggle takes effect with the next chat message.
        return getConfig().getBoolean("silent-lobby-enabled", false);
    }

    public void setSilentLobby(boolean enabled) {
        getConfig().set("silent-lobby-enabled", enabled);
        // Saved at once, so the setting outlives a restart.
        saveConfig();
    }

    /** Drops build mode, shield and trail of a player who leaves. */
    public void cleanupPlayer(UUID uuid) {
        buildMode.remove(uuid);
        shields.remove(uuid);
        trailManager.removePlayer(uuid);
    }

    /** The compass always; the other items while their feature is on, the shield only for VIPs. */
    public void giveLobbyItems(Player p) {
        FileConfiguration cfg = getConfig();
        PlayerInventory inv = p.getInventory();
        // The slots are fixed: 0 compass, 1 hider, 4 shield, 7 extras, 8 profile. Whatever was in
        // those slots is overwritten.
        inv.setItem(0, ItemBuilder.simple(Material.COMPASS, "&b&lNavigator", List.of("&7Right-click to open")));
        // The hider always starts as the lime "visible" variant.
        if (cfg.getBoolean("features.player-hider", true)) inv.setItem(1, hiderItem(false));
        // Both the feature flag and the lobby.ytitems permission are needed. Without either one,
        // slot 4 keeps what it had.
        if (cfg.getBoolean("features.shield", true) && p.hasPermission("lobby.ytitems")) {
            inv.setItem(4, ItemBuilder.simple(Material.SHIELD, "&d&lShield", List.of("&7Right-click to push players away")));
        }
        if (cfg.getBoolean("features.extras", true)) {
            inv.setItem(7, ItemBuilder.simple(Material.BLAZE_ROD, "&6&lExtras", List.of("&7Right-click to choose a trail")));
        }
        if (cfg.getBoolean("features.profile", true)) {
            inv.setItem(8, ItemBuilder.simple(Material.PLAYER_HEAD, "&e&lProfile", List.of("&7Right-click to open")));
        }
    }

    public void removeLobbyItems(Player p) {
        // Removes every stack of these materials anywhere in the inventory, not only the ones
        // giveLobbyItems placed. Both hider dyes are listed because the player may be holding
        // either one.
        for (Material type : List.of(Material.COMPASS, Material.LIME_DYE, Material.GRAY_DYE, Material.SHIELD,
                Material.BLAZE_ROD, Material.PLAYER_HEAD)) {
            p.getInventory().remove(type);
        }
    }

    /** Lime dye while the others are visible, gray dye while they are hidden. */
    public static ItemStack hiderItem(boolean hidden) {
        // Static so that LobbyItemListener can swap the dye in hand without going through the
        // instance.
        return hidden
                ? ItemBuilder.simple(Material.GRAY_DYE, "&7&lPlayers: &chidden", List.of("&7Right-click to show players"))
                : ItemBuilder.simple(Material.LIME_DYE, "&a&lPlayers: &avisible", List.of("&7Right-click to hide players"));
    }
}

/*
 * Keeps each player's chosen particle trail in memory and draws it on a repeating timer. setTrail,
 * getTrail and removePlayer read and write a UUID-keyed map. startParticleTask walks that map
 * every 5 ticks and spawns particles near the feet of online players in the lobby world.
 */
package de.gallavik.lobbysystem.manager;

import de.gallavik.lobbysystem.LobbyPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class TrailManager {

    private final LobbyPlugin plugin;

    /**
     * NONE carries no particle. It is never stored in the map, because setTrail removes the entry
     * instead, and getTrail returns it as the default.
     */
    public enum TrailType {
        NONE("None", null),
        HEARTS("Hearts", Particle.HEART),
        FLAME("Flame", Particle.FLAME),
        MAGIC("Magic", Particle.WITCH),
        NOTE("Note", Particle.NOTE),
        ENCHANT("Enchant", Particle.ENCHANT),
        CLOUD("Cloud", Particle.CLOUD);

        private final String displayName;
        private final Particle particle;

        TrailType(String displayName, Particle particle) {
            this.displayName = displayName;
            this.particle = particle;
        }

        public String getDisplayName() { return displayName; }
        public Particle getParticle() { return particle; }
    }

    /**
     * Entries stay after a player goes offline until removePlayer is called; the timer skips
     * players who are not online.
     */
    private final Map<UUID, TrailType> activeTrails = new HashMap<>();

    public TrailManager(LobbyPlugin plugin) {
        this.plugin = plugin;
    }

    public void setTrail(Player player, TrailType type) {
        if (type == TrailType.NONE) {
            activeTrails.remove(player.getUniqueId());
        } else {
            activeTrails.put(player.getUniqueId(), type);
        }
    }

    public TrailType getTrail(Player player) {
        return activeTrails.getOrDefault(player.getUniqueId(), TrailType.NONE);
    }

    public void removePlayer(UUID uuid) {
        activeTrails.remove(uuid);
    }

    public void startParticleTask() {
        org.bukkit.Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // The features.extras switch is read on each run, so turning it off hides all trails
            // without clearing anyone's choice.
            if (!plugin.getConfig().getBoolean("features.extras", true)) return;
            for (Map.Entry<UUID, TrailType> entry : activeTrails.entrySet()) {
                Player player = org.bukkit.Bukkit.getPlayer(entry.getKey());
                if (player != null && player.isOnline() && plugin.isInLobbyWorld(player)) {
                    TrailType type = entry.getValue();
                    if (type != TrailType.NONE && type.getParticle() != null) {
                        // Three particles with offsets 0.2, 0.1 and 0.2 appear around a point 0.2
                        // blocks above the feet, at speed 0.02. At 4 runs a second this makes 12
                        // particles a second per player.
                        player.getWorld().spawnParticle(
                                type.getParticle(),
                                player.getLocation().add(0, 0.2, 0),
                                3, 0.2, 0.1, 0.2, 0.02
                        );
                    }
                }
            }
        }, 5L, 5L);
    }
}

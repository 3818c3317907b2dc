/*
 * Turns a lobby player's flight toggle into one boost jump. Players outside the lobby world, in
 * creative or spectator, or in build mode keep normal flight, as does everyone when either
 * double-jump switch is false.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.GameMode;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.util.Vector;

public class DoubleJumpListener implements Listener {

    @EventHandler
    public void onToggleFlight(PlayerToggleFlightEvent e) {
        Player player = e.getPlayer();
        LobbyPlugin plugin = LobbyPlugin.get();

        if (!plugin.isInLobbyWorld(player)) return;
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        if (plugin.getBuildMode().contains(player.getUniqueId())) return;

        FileConfiguration cfg = plugin.getConfig();
        if (!(cfg.getBoolean("double-jump.enabled", true) && cfg.getBoolean("features.double-jump", true))) return;

        e.setCancelled(true);
        player.setFlying(false);
        // With allow-flight removed, no further toggle-flight events fire for this player until
        // flight is allowed again.
        player.setAllowFlight(false);

        double height = cfg.getDouble("double-jump.height", 0.9);
        double forward = cfg.getDouble("double-jump.forward-multiplier", 1.2);
        // Y is replaced, not added: looking level along -Z with the defaults gives (0, 0.9, -1.2).
        Vector direction = player.getLocation().getDirection().multiply(forward).setY(height);
        player.setVelocity(direction);

        String soundName = cfg.getString("double-jump.sound", "ENTITY_BAT_TAKEOFF");
        try {
            // An unknown name makes valueOf throw; the catch skips the effect but keeps the jump.
            player.playSound(player.getLocation(), Sound.valueOf(soundName), 1.0f, 1.2f);
        } catch (Exception ignored) {}

        String particleName = cfg.getString("double-jump.particle", "CLOUD");
        try {
            player.getWorld().spawnParticle(Particle.valueOf(particleName), player.getLocation(), 15, 0.3, 0.2, 0.3, 0.1);
        } catch (Exception ignored) {}
    }
}

/*
 * On every move of a lobby-world player, pushes that player away from each other lobby-world
 * player in the plugin's shield set who is within 4 blocks. The push weakens with distance, and
 * enchant particles appear at the pushed player. DamageListener shares the same shield set to
 * deflect hits.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class ShieldListener implements Listener {

    private static final double SHIELD_RADIUS = 4.0;

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();

        if (!LobbyPlugin.get().isInLobbyWorld(player)) return;

        // Check all players with shield enabled
        for (Player shieldPlayer : player.getServer().getOnlinePlayers()) {
            if (LobbyPlugin.get().getShields().contains(shieldPlayer.getUniqueId()) && !shieldPlayer.equals(player)) {
                // The world check comes before distance, which throws when two locations are in
                // different worlds.
                if (!LobbyPlugin.get().isInLobbyWorld(shieldPlayer)) continue;

                double distance = player.getLocation().distance(shieldPlayer.getLocation());

                // The 0.1 lower bound skips players almost on top of each other, where the
                // difference vector is too short to give a usable direction.
                if (distance < SHIELD_RADIUS && distance > 0.1) {
                    // Push away from shield player
                    Vector direction = player.getLocation().toVector().subtract(shieldPlayer.getLocation().toVector()).normalize();
                    // At distance 2 the strength is (4-2)/4*0.8 = 0.4; at 3.9 it drops to 0.02.
                    double strength = ((SHIELD_RADIUS - distance) / SHIELD_RADIUS) * 0.8;

                    direction.multiply(strength);
                    // Y is set after scaling, so the lift stays 0.3 at any distance.
                    direction.setY(0.3);

                    // The velocity is replaced rather than added to, so with several shielded
                    // players in range the last one in the loop decides the push.
                    player.setVelocity(direction);

                    // Shield particles
                    shieldPlayer.getWorld().spawnParticle(Particle.ENCHANT, player.getLocation(), 5, 0.3, 0.3, 0.3, 0.1);
                }
            }
        }
    }
}

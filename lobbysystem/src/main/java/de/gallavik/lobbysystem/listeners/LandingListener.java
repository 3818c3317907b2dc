/*
 * Gives a landed lobby player allow-flight back, so the double jump can fire again after each
 * landing.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class LandingListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        LobbyPlugin plugin = LobbyPlugin.get();

        // Players outside the lobby world, or with features.double-jump switched off, are left
        // alone.
        if (!plugin.isInLobbyWorld(player)) return;
        if (!plugin.getConfig().getBoolean("features.double-jump", true)) return;
        
        // Flight is re-enabled once the player lands. Creative, spectator and build-mode players
        // are left as they are. This runs on every move, so only cheap checks belong here.
        if (player.isOnGround() && !player.getAllowFlight() &&
                player.getGameMode() != GameMode.CREATIVE &&
                player.getGameMode() != GameMode.SPECTATOR &&
                !plugin.getBuildMode().contains(player.getUniqueId())) {
            // Only the allow-flight flag changes; isFlying is not touched, so the player stays on
            // the ground.
            player.setAllowFlight(true);
        }
    }
}

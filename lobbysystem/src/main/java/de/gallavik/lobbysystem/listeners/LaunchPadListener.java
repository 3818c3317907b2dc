/*
 * Launches a lobby-world player forward and upward when they step on a block resting on a launch
 * trigger block. The handler keeps only physical interactions and requires both launch-pad.enabled
 * and features.launch-pad. It then reads height, forward multiplier and sound from the config.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class LaunchPadListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // PHYSICAL covers stepping actions such as pressure plates, so clicks with either hand
        // never launch.
        if (e.getAction() != Action.PHYSICAL)
            return;

        Player player = e.getPlayer();
        LobbyPlugin plugin = LobbyPlugin.get();

        if (!plugin.isInLobbyWorld(player))
            return;

        Block clicked = e.getClickedBlock();
        if (clicked == null)
            return;

        FileConfiguration cfg = plugin.getConfig();
        if (!cfg.getBoolean("launch-pad.enabled", true))
            return;
        if (!cfg.getBoolean("features.launch-pad", true))
            return;

        // Resolve the configured trigger block, falling back to sponge
        Material triggerBlock = Material.getMaterial(cfg.getString("launch-pad.trigger-block", "SPONGE"));
        // Material.getMaterial returns null for an unknown name, so a misspelled trigger-block
        // falls back to sponge.
        if (triggerBlock == null) triggerBlock = Material.SPONGE;
        
        // Let's check the block under the clicked block
        Block under = clicked.getRelative(BlockFace.DOWN);
        // Wet sponge and slime blocks launch as well, whatever trigger-block is set to.
        if (under.getType() == triggerBlock || under.getType() == Material.WET_SPONGE ||
            under.getType() == Material.SLIME_BLOCK) {
            
            // Cancelling keeps the stepped block, such as a pressure plate, from reacting to the
            // step.
            e.setCancelled(true);
            double height = cfg.getDouble("launch-pad.height", 1.2);
            double forward = cfg.getDouble("launch-pad.forward-multiplier", 2.5);

            // The look direction is a unit vector scaled by forward, then its Y is replaced by
            // height. Looking level north with the defaults gives (0, 1.2, -2.5), while looking
            // down shortens the horizontal part.
            Vector velocity = player.getLocation().getDirection().multiply(forward).setY(height);
            player.setVelocity(velocity);

            String soundName = cfg.getString("launch-pad.sound", "ENTITY_FIREWORK_ROCKET_LAUNCH");
            try {
                // Sound.valueOf throws for an unknown name, and the catch lets the launch and
                // particles go ahead without sound.
                player.playSound(player.getLocation(), Sound.valueOf(soundName), 1.0f, 1.0f);
            } catch (Exception ignored) {}

            player.getWorld().spawnParticle(Particle.FLAME, player.getLocation(), 20, 0.3, 0.2, 0.3, 0.1);
        }
    }
}

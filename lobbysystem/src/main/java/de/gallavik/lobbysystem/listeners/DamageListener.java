/*
 * Protects players in the lobby world. All damage to them is cancelled except void damage, and a
 * player hit by another player while in the plugin's shield set throws the attacker back with a
 * sound. The shield set is the same one ShieldListener uses to push nearby players away.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public class DamageListener implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;
        if (!LobbyPlugin.get().isInLobbyWorld(p)) return;

        // Cancel all damage except void damage
        if (e.getCause() != EntityDamageEvent.DamageCause.VOID) {
            // Void damage is left uncancelled, so players who fall below the world still take it.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPvp(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player victim)) return;
        if (!(e.getDamager() instanceof Player attacker)) return;
        if (!LobbyPlugin.get().isInLobbyWorld(victim)) return;

        // If victim has shield active, punish the attacker
        if (LobbyPlugin.get().getShields().contains(victim.getUniqueId())) {
            // Bukkit also passes this event to onDamage, which already cancels it; onPvp still
            // runs because it does not ignore cancelled events, and adds the knockback.
            e.setCancelled(true);

            // Knockback the attacker with force
            Vector direction = attacker.getLocation().toVector().subtract(victim.getLocation().toVector()).normalize();
            direction.setY(0.5);
            direction.multiply(1.5);
            attacker.setVelocity(direction);

            // Shield deflection sound
            victim.getWorld().playSound(victim.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 0.5f, 2.0f);
        }
    }
}

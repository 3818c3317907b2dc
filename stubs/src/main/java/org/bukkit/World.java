// Stand-in for the game server's API (see README).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** A world with named blocks (AIR elsewhere); what it shows to everyone is printed. */
public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed at 0, 64, 0 here; Bukkit returns the world's own spawn point.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double speed) {
        Server.print("[" + name + "] particle: " + particle + " x" + count + " at " + at);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        Server.print("[" + name + "] sound: " + sound + " at " + at);
    }
}

// Stand-in for the game server's API (see README).
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    /** The unit vector the location looks along: yaw 0 faces +z, pitch 90 looks down. */
    public Vector getDirection() {
        double rotX = Math.toRadians(yaw), rotY = Math.toRadians(pitch);
        return new Vector(-Math.sin(rotX) * Math.cos(rotY), -Math.sin(rotY), Math.cos(rotX) * Math.cos(rotY));
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /**
     * Worlds are not compared here; Bukkit throws for locations in different worlds.
     */
    public double distance(Location o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    /**
     * World name and one-decimal coordinates only, unlike Bukkit's Location{world=...} form.
     */
    @Override
    public String toString() {
        return String.format("%s %.1f %.1f %.1f", world.getName(), x, y, z);
    }
}

// Stand-in for the game server's API (see README).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getRelative(BlockFace face) {
        // Only the y step applies; Bukkit adds the x and z steps too.
        return new Block(world, x, y + face.modY, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }
}

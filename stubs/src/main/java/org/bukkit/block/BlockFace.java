// Stand-in for the game server's API (see README).
package org.bukkit.block;

public enum BlockFace {
    DOWN(-1);

    final int modY;

    BlockFace(int modY) {
        this.modY = modY;
    }
}

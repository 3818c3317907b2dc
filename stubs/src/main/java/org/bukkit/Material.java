// Stand-in for the game server's API (see README).
package org.bukkit;

public enum Material {
    AIR, STONE, SPONGE, WET_SPONGE, SLIME_BLOCK, DIAMOND,
    PAPER, FEATHER, GOLD_INGOT, LIME_DYE, GRAY_DYE, SHIELD, BLAZE_ROD, BLAZE_POWDER, PLAYER_HEAD,
    COMMAND_BLOCK, OAK_SIGN, BEACON, REDSTONE_TORCH, BARRIER, COMPASS, CLOCK, WRITABLE_BOOK,
    RED_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, LIGHT_BLUE_STAINED_GLASS_PANE;

    /**
     * Unlisted names such as DIRT give null here, unlike the server's enum.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

// Stand-in for the game server's API (see README).
package org.bukkit.event.inventory;

public class InventoryType {
    /**
     * Only four of the server's slot types; RESULT, FUEL and OUTSIDE are missing.
     */
    public enum SlotType { CONTAINER, QUICKBAR, ARMOR, CRAFTING }
}

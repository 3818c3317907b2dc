// Stand-in for the game server's API (see README): only what the plug-in calls, with plain behaviour.
package org.bukkit.event.inventory;

public class InventoryType {
    public enum SlotType { CONTAINER, QUICKBAR, ARMOR, CRAFTING }
}

// Stand-in for the game server's API (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    /**
     * A class here; on the server Inventory is an interface.
     */
    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    public void remove(Material type) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == type) items[i] = null;
        }
    }
}

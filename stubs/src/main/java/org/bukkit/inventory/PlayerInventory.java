// Stand-in for the game server's API (see README).
package org.bukkit.inventory;

/** 41 slots: hotbar 0-8, storage 9-35, armour 36-39, offhand 40. */
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(41, "Crafting");
    }

    public int getHeldItemSlot() { return heldItemSlot; }
    /**
     * No range check here; the server rejects slots outside 0-8.
     */
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
    public ItemStack getItemInMainHand() { return getItem(heldItemSlot); }
    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }
}

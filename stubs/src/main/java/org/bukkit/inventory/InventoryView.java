// Stand-in for the game server's API (see README).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;

/**
 * What a player has open: a menu above their own inventory, or (menu null) their own inventory
 * screen, whose raw slots are 0 result, 1-4 crafting, 5-8 armour, 9-35 storage, 36-44 hotbar and
 * 45 offhand. Below a menu of N slots, raw N+0..26 are storage and N+27..35 the hotbar.
 */
public class InventoryView {
    private final Inventory menu;
    private final PlayerInventory own;

    public InventoryView(Inventory menu, PlayerInventory own) {
        this.menu = menu;
        this.own = own;
    }

    public String getTitle() {
        return (menu != null ? menu : own).getTitle();
    }

    public Inventory getInventory(int rawSlot) {
        return menu != null && rawSlot < menu.getSize() ? menu : own;
    }

    /** The slot index within getInventory(rawSlot); -1 for the crafting slots. */
    public int convertSlot(int raw) {
        if (menu != null) {
            if (raw < menu.getSize()) return raw;
            raw -= menu.getSize();
            return raw < 27 ? raw + 9 : raw - 27;
        }
        if (raw == 45) return 40;
        if (raw >= 36) return raw - 36;
        // Raw 0-4 give -1 here; on the server they index the crafting inventory on top.
        return raw >= 9 ? raw : raw >= 5 ? 44 - raw : -1;
    }

    public SlotType getSlotType(int raw) {
        int slot = convertSlot(raw);
        if (menu != null && raw < menu.getSize()) return SlotType.CONTAINER;
        // Raw slot 0 counts as CRAFTING here; the server reports it as RESULT.
        if (slot < 0) return SlotType.CRAFTING;
        return slot < 9 || slot == 40 ? SlotType.QUICKBAR : slot >= 36 ? SlotType.ARMOR : SlotType.CONTAINER;
    }
}

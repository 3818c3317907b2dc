// Stand-in for the game server's API (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of what the player has open. */
public class InventoryClickEvent extends Event {
    private final Player player;
    private final InventoryView view;
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(Player player, int rawSlot, ClickType click) {
        this.player = player;
        this.view = player.getOpenInventory();
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() { return player; }
    public InventoryView getView() { return view; }
    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    public int getSlot() { return view.convertSlot(rawSlot); }
    public InventoryType.SlotType getSlotType() { return view.getSlotType(rawSlot); }

    public ItemStack getCurrentItem() {
        // Crafting slots give -1 from getSlot and so null here, whereas the server returns what
        // lies in the crafting grid.
        return getSlot() < 0 ? null : view.getInventory(rawSlot).getItem(getSlot());
    }
}

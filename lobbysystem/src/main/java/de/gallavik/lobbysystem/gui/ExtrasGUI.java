/*
 * Builds the one-row trail menu from the TrailType values and turns a click in it into a trail
 * choice on TrailManager, then confirms in chat. The menu and the click handler agree because both
 * map slot to ordinal.
 */
package de.gallavik.lobbysystem.gui;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.manager.TrailManager;
import de.gallavik.lobbysystem.manager.TrailManager.TrailType;
import de.gallavik.lobbysystem.util.ItemBuilder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * One item per trail type, in the order of TrailType, slot = ordinal; the current trail is marked.
 */
public class ExtrasGUI {

    /**
     * Coloured once; menus are recognised by comparing their titles against this value.
     */
    private static final String TITLE = ItemBuilder.color("&8▸ &6&lExtras &8◂");

    public static void open(Player p) {
        // The menu has nine slots, so at most nine trail types fit while slot equals ordinal.
        Inventory inv = Bukkit.createInventory(null, 9, TITLE);
        TrailType current = LobbyPlugin.get().getTrailManager().getTrail(p);
        for (TrailType type : TrailType.values()) {
            // getTrail supplies the current choice, for example NONE for a player who never picked
            // one.
            boolean selected = type == current;
            inv.setItem(type.ordinal(), ItemBuilder.simple(type == TrailType.NONE ? Material.BARRIER : Material.BLAZE_POWDER,
                    (selected ? "&a&l" : "&e") + type.getDisplayName(),
                    List.of(selected ? "&a✔ Selected" : "&8▸ &eClick to select")));
        }
        p.openInventory(inv);
    }

    public static boolean isExtrasInv(String title) {
        // The given title is coloured first, so both a raw &-title and an already coloured one
        // match.
        return ItemBuilder.color(title).equals(TITLE);
    }

    /** Sets the clicked trail (NONE takes it off) and closes the menu. */
    public static void handleClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        // Raw slots count the top inventory first. A click in the player's own inventory gets a
        // raw slot of 9 or more, so the bounds check ignores it. For example, raw slot 1 picks
        // values()[1], which is Hearts in LobbyItemsTest.
        int slot = e.getRawSlot();
        if (slot < 0 || slot >= TrailType.values().length) return;

        TrailType type = TrailType.values()[slot];
        TrailManager trails = LobbyPlugin.get().getTrailManager();
        trails.setTrail(p, type);
        p.closeInventory();
        String prefix = LobbyPlugin.get().getConfig().getString("messages.prefix", "&8[&bLobby&8]&r ");
        p.sendMessage(ItemBuilder.color(prefix + (type == TrailType.NONE ? "&7Trail removed." : "&7Trail set to &b" + type.getDisplayName() + "&7.")));
    }
}

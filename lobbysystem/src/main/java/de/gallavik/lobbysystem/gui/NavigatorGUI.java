/*
 * Opens a three-row navigator built from the config and, on a click, finds the entry whose
 * configured slot matches and runs its command. Both methods re-read navigator.items, so config
 * edits show on the next open or click without a reload.
 */
package de.gallavik.lobbysystem.gui;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Menu of the entries under config navigator.items, each with slot, material, name and command.
 */
public class NavigatorGUI {

    private static final String TITLE = ItemBuilder.color("&8▸ &b&lNavigator &8◂");

    public static void open(Player p) {
        // The menu has 27 slots, so entry slots belong in the range 0 to 26.
        Inventory inv = Bukkit.createInventory(null, 27, TITLE);
        ConfigurationSection items = LobbyPlugin.get().getConfig().getConfigurationSection("navigator.items");
        // Without the section, the menu opens empty.
        if (items != null) {
            for (String key : items.getKeys(false)) {
                // An unknown material name shows as paper.
                Material mat = Material.getMaterial(items.getString(key + ".material", "PAPER"));
                // A missing slot key reads as 0, and a missing name falls back to the entry's key.
                inv.setItem(items.getInt(key + ".slot"), ItemBuilder.simple(mat == null ? Material.PAPER : mat,
                        items.getString(key + ".name", key), List.of("&8▸ &eClick to go")));
            }
        }
        p.openInventory(inv);
    }

    public static boolean isNavigator(String title) {
        return ItemBuilder.color(title).equals(TITLE);
    }

    /** Closes the menu, then runs the clicked entry's command as the player. */
    public static void handleClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        ConfigurationSection items = LobbyPlugin.get().getConfig().getConfigurationSection("navigator.items");
        if (items == null) return;
        for (String key : items.getKeys(false)) {
            // Matched against the raw slot. When two entries share a slot, the first key in config
            // order wins. In LobbyItemsTest, slot 13 leads to the daily reward.
            if (items.getInt(key + ".slot") == e.getRawSlot()) {
                p.closeInventory();
                // The command runs with the player's own permissions, after the menu has been
                // closed.
                p.performCommand(items.getString(key + ".command"));
                return;
            }
        }
    }
}

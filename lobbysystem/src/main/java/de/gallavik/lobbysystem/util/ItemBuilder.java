/*
 * Static helpers that translate &-colour codes and build named items with lore, used by every menu
 * and hotbar item.
 */
package de.gallavik.lobbysystem.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemBuilder {

    private ItemBuilder() {}

    /** Turns &-colour codes (0-9, a-f, k-o, r) into §-codes. */
    public static String color(String text) {
        // For example, "&a&lHi" becomes "§a§lHi", while "&x" and a lone "&" stay unchanged.
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static ItemStack simple(Material type, String name, List<String> lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(name));
        // Each lore line is coloured the same way as the name.
        meta.setLore(lore.stream().map(ItemBuilder::color).toList());
        item.setItemMeta(meta);
        return item;
    }

    /** A pane named " ", for menu borders. */
    public static ItemStack glass(Material type) {
        // The lore is empty, so only the blank name shows.
        return simple(type, " ", List.of());
    }
}

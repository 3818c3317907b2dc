/*
 * Builds and opens a 27-slot chest menu showing the player's head, total playtime and first-join
 * date, plus a barrier that closes it. isProfile recognises the menu by its colour-translated
 * title. handleClick, once a caller has matched the menu that way, cancels the player's clicks and
 * closes the view on the barrier. Every item is made through ItemBuilder.simple from '&'
 * colour-coded strings.
 */
package de.gallavik.lobbysystem.gui;

import de.gallavik.lobbysystem.util.ItemBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class ProfileGUI {

    /**
     * The title is translated once here, and isProfile compares against this translated form.
     */
    private static final String TITLE = ItemBuilder.color("&8⏵ &eYour Profile &8⏴");

    public static void open(Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, TITLE);

        // Fill borders
        fillBorders(inv);

        // Center: Player head with name
        inv.setItem(4, createPlayerHead(p));

        // Stats in a nice layout
        inv.setItem(12, createPlaytimeItem(p));
        inv.setItem(14, createJoinDateItem(p));

        // Close button
        inv.setItem(22, ItemBuilder.simple(org.bukkit.Material.BARRIER,
                "&cClose", List.of("&7Click to close")));

        p.openInventory(inv);
    }

    public static boolean isProfile(String title) {
        // The incoming title goes through the same translation before the exact string comparison.
        return ItemBuilder.color(title).equals(TITLE);
    }

    public static void handleClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        // The click is cancelled before the item checks, so nothing can be taken or placed, even
        // by a click on an empty slot.
        e.setCancelled(true);

        if (e.getCurrentItem() == null) return;

        // Only the material is checked, so any barrier clicked in the view, including one in the
        // player's own inventory, closes the menu.
        if (e.getCurrentItem().getType() == org.bukkit.Material.BARRIER) {
            p.closeInventory();
        }
    }

    private static void fillBorders(Inventory inv) {
        org.bukkit.inventory.ItemStack glass = ItemBuilder.simple(
                org.bukkit.Material.GRAY_STAINED_GLASS_PANE, " ", List.of());
        org.bukkit.inventory.ItemStack blueGlass = ItemBuilder.simple(
                org.bukkit.Material.LIGHT_BLUE_STAINED_GLASS_PANE, " ", List.of());

        // Top row
        for (int i = 0; i < 9; i++) {
            // Slot 4 is left for the player head that open puts there.
            if (i == 4) continue;
            // Even slots get gray panes and odd slots light blue ones, for example slot 0 is gray
            // and slot 1 is blue.
            inv.setItem(i, i % 2 == 0 ? glass : blueGlass);
        }

        // Side columns
        inv.setItem(9, glass);
        inv.setItem(17, glass);
        inv.setItem(18, blueGlass);
        inv.setItem(26, blueGlass);
    }

    private static org.bukkit.inventory.ItemStack createPlayerHead(Player p) {
        ArrayList<String> lore = new ArrayList<>();
        lore.add("&8▪ &7Name: &b" + p.getName());
        // The first 18 characters of the 36-character UUID string are its first three
        // hyphen-separated groups.
        lore.add("&8▪ &7UUID: &f" + p.getUniqueId().toString().substring(0, 18) + "...");

        return ItemBuilder.simple(org.bukkit.Material.PLAYER_HEAD,
                "&e&l" + p.getName(), lore);
    }

    private static org.bukkit.inventory.ItemStack createPlaytimeItem(Player p) {
        // Bukkit counts this statistic in ticks at 20 per second. For example, 90000 ticks give
        // 4500 s, which is 75 minutes and 1 hour, so the lore shows 1 Hours, 15 Minutes and a
        // total of "1h 15m".
        long ticks = p.getStatistic(org.bukkit.Statistic.PLAY_ONE_MINUTE);
        long seconds = ticks / 20;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        ArrayList<String> lore = new ArrayList<>();
        lore.add("&7Your total playtime:");
        lore.add("");
        // Parts that are zero are left out, so under one minute of play shows nothing between the
        // two blank lines.
        if (days > 0) lore.add("&8▪ &b" + days + " &7Days");
        if (hours % 24 > 0) lore.add("&8▪ &b" + (hours % 24) + " &7Hours");
        if (minutes % 60 > 0) lore.add("&8▪ &b" + (minutes % 60) + " &7Minutes");
        lore.add("");
        lore.add("&8⏵ &3Total: &b" + formatTime(minutes));

        return ItemBuilder.simple(org.bukkit.Material.CLOCK, "&6⏱ &e&lPlaytime", lore);
    }

    private static org.bukkit.inventory.ItemStack createJoinDateItem(Player p) {
        long firstPlayed = p.getFirstPlayed();
        // A new formatter is made on each call and formats in the server's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String joinDate = sdf.format(new Date(firstPlayed));

        ArrayList<String> lore = new ArrayList<>();
        lore.add("&7First joined:");
        lore.add("&8▪ &b" + joinDate);
        lore.add("");

        // Integer division rounds down to whole days; the divisor 86,400,000 still fits in an int.
        long daysAgo = (System.currentTimeMillis() - firstPlayed) / (1000 * 60 * 60 * 24);
        lore.add("&8⏵ &7Member for &b" + daysAgo + " &7days");

        return ItemBuilder.simple(org.bukkit.Material.WRITABLE_BOOK, "&a✎ &e&lJoin Date", lore);
    }

    /**
     * Example: 1500 minutes give 25 h, which becomes "1d 1h 0m".
     */
    private static String formatTime(long minutes) {
        // Under one day the hours branch is used, for example 75 minutes give "1h 15m"; under one
        // hour only minutes are shown, for example "45m".
        long hours = minutes / 60;
        long days = hours / 24;

        if (days > 0) {
            return days + "d " + (hours % 24) + "h " + (minutes % 60) + "m";
        } else if (hours > 0) {
            return hours + "h " + (minutes % 60) + "m";
        } else {
            return minutes + "m";
        }
    }
}

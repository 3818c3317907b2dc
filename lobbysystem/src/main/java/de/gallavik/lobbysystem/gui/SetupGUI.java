/*
 * Builds and handles a 36-slot admin menu that shows the lobby feature switches and a few actions.
 * It opens only for players with lobby.admin or operator status. open() frames the menu in red
 * glass, places one toggle item per feature with the current state in its lore, then adds spawn,
 * reload and close buttons. handleClick() maps the clicked raw slot to an action, and each toggle
 * writes the config, saves it and calls open() again so the lore shows the new value. isSetupGUI()
 * lets a listener recognise the menu by its title.
 */
package de.gallavik.lobbysystem.gui;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SetupGUI {
    /**
     * Used both to create the inventory and to recognise it in isSetupGUI, so one edit here
     * changes both at once.
     */
    private static final String TITLE = ItemBuilder.color("&8▸ &c&lLOBBY ADMIN SETUP &8◂");

    public static void open(Player p) {
        // Either the permission or operator status is enough; anyone else gets the configured
        // no-permission message and no menu.
        if (!p.hasPermission("lobby.admin") && !p.isOp()) {
            p.sendMessage(ItemBuilder.color(LobbyPlugin.get().getConfig().getString("messages.no-perm", "&cNo permission.")));
            return;
        }

        Inventory inv = Bukkit.createInventory(null, 36, TITLE);
        // Borders go in first so later setItem calls overwrite them; slot 31 lies in the bottom
        // border row and ends up holding the close button.
        fillBorders(inv);

        LobbyPlugin plugin = LobbyPlugin.get();
        FileConfiguration cfg = plugin.getConfig();

        // 1) Scoreboard
        boolean sbOn = cfg.getBoolean("features.scoreboard", true) && cfg.getBoolean("scoreboard.enabled", true);
        // Shown as enabled only when both the features switch and the module's own enabled flag
        // are true; the next three modules use the same pairing, and handleClick passes both keys
        // for them.
        inv.setItem(10, createToggleItem(Material.PAPER, "&b&lScoreboard", sbOn, "features.scoreboard"));

        // 2) Double Jump
        boolean djOn = cfg.getBoolean("features.double-jump", true) && cfg.getBoolean("double-jump.enabled", true);
        inv.setItem(11, createToggleItem(Material.FEATHER, "&b&lDouble Jump", djOn, "features.double-jump"));

        // 3) Launch Pads
        boolean lpOn = cfg.getBoolean("features.launch-pad", true) && cfg.getBoolean("launch-pad.enabled", true);
        inv.setItem(12, createToggleItem(Material.SPONGE, "&b&lLaunch Pads", lpOn, "features.launch-pad"));

        // 4) Daily Reward
        boolean drOn = cfg.getBoolean("features.daily-reward", true) && cfg.getBoolean("daily-reward.enabled", true);
        inv.setItem(13, createToggleItem(Material.GOLD_INGOT, "&b&lDaily Rewards", drOn, "features.daily-reward"));

        // 5) Player Hider
        boolean phOn = cfg.getBoolean("features.player-hider", true);
        // From here on a single features key decides the status.
        inv.setItem(14, createToggleItem(Material.LIME_DYE, "&b&lPlayer Hider", phOn, "features.player-hider"));

        // 6) Shield
        boolean shOn = cfg.getBoolean("features.shield", true);
        inv.setItem(15, createToggleItem(Material.SHIELD, "&b&lShield", shOn, "features.shield"));

        // 7) Extras (Blaze Rod)
        boolean exOn = cfg.getBoolean("features.extras", true);
        inv.setItem(16, createToggleItem(Material.BLAZE_ROD, "&b&lExtras Menu", exOn, "features.extras"));

        // 8) Profile (Head)
        boolean prOn = cfg.getBoolean("features.profile", true);
        inv.setItem(19, createToggleItem(Material.PLAYER_HEAD, "&b&lProfile Menu", prOn, "features.profile"));

        // 9) Silent Lobby Chat
        boolean slOn = plugin.isSilentLobby();
        // The silent-lobby state comes from the plugin rather than the config, and handleClick
        // flips it through setSilentLobby instead of toggleConfigKey.
        inv.setItem(20, createToggleItem(Material.COMMAND_BLOCK, "&b&lSilent Lobby Chat", slOn, "silent-lobby-enabled"));

        // 10) Join Title/Sound
        boolean jtOn = cfg.getBoolean("features.join-title", true);
        inv.setItem(21, createToggleItem(Material.OAK_SIGN, "&b&lJoin Title & Sound", jtOn, "features.join-title"));

        // Set spawn button
        inv.setItem(23, ItemBuilder.simple(Material.BEACON, "&a&lSet Lobby Spawn Here", List.of(
                "&7Sets the lobby spawn location",
                "&7to your current position.",
                "",
                "&8▸ &eClick to set spawn"
        )));

        // Reload Button
        inv.setItem(24, ItemBuilder.simple(Material.REDSTONE_TORCH, "&e&lReload Config", List.of(
                "&7Reloads all settings from config.yml.",
                "",
                "&8▸ &eClick to reload"
        )));

        // Close button
        inv.setItem(31, ItemBuilder.simple(Material.BARRIER, "&c&lClose Menu", List.of("&7Click to close")));

        p.openInventory(inv);
        p.playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 0.8f, 1.2f);
    }

    private static void fillBorders(Inventory inv) {
        // With 36 slots (four rows of nine), slots 0–8 and 27–35 are the top and bottom rows, and
        // i % 9 of 0 or 8 picks the left and right columns, e.g. 18 and 17.
        for (int i = 0; i < inv.getSize(); i++) {
            if (i < 9 || i >= 27 || i % 9 == 0 || i % 9 == 8) {
                inv.setItem(i, ItemBuilder.glass(Material.RED_STAINED_GLASS_PANE));
            }
        }
    }

    /**
     * Only the lore status depends on the state; clicks are resolved by slot, so handleClick reads
     * nothing from the item itself.
     */
    private static ItemStack createToggleItem(Material mat, String name, boolean enabled, String configKey) {
        return ItemBuilder.simple(mat, name, List.of(
                "&7Toggle module status in real-time.",
                "",
                "&8▸ &7Status: " + (enabled ? "&a&lENABLED" : "&c&lDISABLED"),
                "&8▸ &eClick to toggle"
        ));
    }

    public static boolean isSetupGUI(String title) {
        // The incoming title is colour-translated first, so a title still written with & codes
        // also matches the translated TITLE.
        return ItemBuilder.color(title).equals(TITLE);
    }

    public static void handleClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        // Without the permission the method returns before cancelling; GUIListener has already
        // cancelled the event by then.
        if (!p.hasPermission("lobby.admin") && !p.isOp()) return;
        ItemStack cur = e.getCurrentItem();
        // Clicks on empty slots do nothing.
        if (cur == null || cur.getType() == Material.AIR) return;

        e.setCancelled(true);

        LobbyPlugin plugin = LobbyPlugin.get();
        FileConfiguration cfg = plugin.getConfig();
        // Raw slots 0–35 are the menu; clicks in the player's own inventory have raw slots of 36
        // or more and match no case, just like the glass panes.
        int slot = e.getRawSlot();
        // Read before the switch, so after a reload from slot 24 the prefix still comes from the
        // config as it was before reloading.
        String prefix = ItemBuilder.color(cfg.getString("messages.prefix", "&8[&bLobby&8]&r "));

        switch (slot) {
            case 10 -> toggleConfigKey(p, "features.scoreboard", "scoreboard.enabled");
            case 11 -> toggleConfigKey(p, "features.double-jump", "double-jump.enabled");
            case 12 -> toggleConfigKey(p, "features.launch-pad", "launch-pad.enabled");
            case 13 -> toggleConfigKey(p, "features.daily-reward", "daily-reward.enabled");
            case 14 -> toggleConfigKey(p, "features.player-hider");
            case 15 -> toggleConfigKey(p, "features.shield");
            case 16 -> toggleConfigKey(p, "features.extras");
            case 19 -> toggleConfigKey(p, "features.profile");
            case 20 -> {
                // Silent Lobby
                boolean next = !plugin.isSilentLobby();
                plugin.setSilentLobby(next);
                p.sendMessage(prefix + ItemBuilder.color("&7SilentLobby: " + (next ? "&aenabled" : "&cdisabled")));
                p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.2f);
                open(p); // Refresh
            }
            case 21 -> toggleConfigKey(p, "features.join-title");
            case 23 -> {
                p.closeInventory();
                // The menu closes first, then the setspawn command runs as if the player typed it,
                // so that command's own checks apply.
                p.performCommand("setspawn");
            }
            case 24 -> {
                // Replaces the in-memory config with the file on disk, so the reopened menu shows
                // the file's values.
                plugin.reloadConfig();
                p.sendMessage(prefix + ItemBuilder.color(plugin.getConfig().getString("messages.reloaded", "&aConfiguration reloaded.")));
                p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.8f, 1.5f);
                open(p); // Refresh
            }
            case 31 -> {
                p.closeInventory();
                p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
            }
        }
    }

    /**
     * Sets every given key to the inverse of the status shown, which is enabled only when all keys
     * are true. A missing key counts as true, so the first click disables.
     */
    private static void toggleConfigKey(Player p, String... keys) {
        LobbyPlugin plugin = LobbyPlugin.get();
        FileConfiguration cfg = plugin.getConfig();
        String prefix = ItemBuilder.color(cfg.getString("messages.prefix", "&8[&bLobby&8]&r "));

        // Lese den Zustand aller Einträge, wie im Menü angezeigt
        boolean current = Arrays.stream(keys).allMatch(k -> cfg.getBoolean(k, true));
        boolean next = !current;

        // Speichere bei allen angegebenen Keys
        for (String k : keys) {
            // Paired keys end up equal: features.scoreboard=true with scoreboard.enabled=false
            // (shown disabled) gives true for both.
            cfg.set(k, next);
        }
        // Persists the new values; the menu reopened below reads them from the in-memory config
        // set just above.
        plugin.saveConfig();

        // Only the first key is named, so for paired toggles the message shows the features key.
        p.sendMessage(prefix + ItemBuilder.color("&7Setting &b" + keys[0] + "&7 updated to: " + (next ? "&aENABLED" : "&cDISABLED")));
        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.2f);

        open(p); // Refresh the inventory state
    }
}

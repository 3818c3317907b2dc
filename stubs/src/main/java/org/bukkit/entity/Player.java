// Stand-in for the game server's API (see README).
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/** A player: plain state; what the player is shown is printed a line each, as "[name] kind: text". */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final Set<String> permissions;
    private final long firstPlayed;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<UUID> hidden = new HashSet<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight, flying, onGround = true, online = true;
    private double health = 20;
    private int foodLevel = 20, playTicks;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private InventoryView openView;

    public Player(String name, boolean op, Set<String> permissions, Location location, long firstPlayed) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.op = op;
        this.permissions = permissions;
        this.location = location;
        this.firstPlayed = firstPlayed;
    }

    private void show(String kind, String text) {
        Server.print("[" + name + "] " + kind + ": " + text);
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public boolean isOp() { return op; }
    /**
     * Ops hold every permission here; in Bukkit, a permission whose default is false is not given
     * to ops unless it is granted.
     */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    public Server getServer() { return Bukkit.getServer(); }
    public long getFirstPlayed() { return firstPlayed; }
    public PlayerInventory getInventory() { return inventory; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public boolean getAllowFlight() { return allowFlight; }
    public boolean isFlying() { return flying; }
    public boolean isOnGround() { return onGround; }
    public boolean isOnline() { return online; }
    public double getHealth() { return health; }
    /**
     * No range check here; Bukkit throws IllegalArgumentException outside 0 to the maximum health.
     */
    public void setHealth(double health) { this.health = health; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public InventoryView getOpenInventory() { return openView != null ? openView : new InventoryView(null, inventory); }
    public boolean canSee(Player other) { return !hidden.contains(other.getUniqueId()); }
    public int getStatistic(Statistic statistic) { return playTicks; }
    /**
     * Does nothing here; Bukkit resends the inventory to the client.
     */
    public void updateInventory() {}

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) flying = false;
    }

    /** Flying needs flight to be allowed first. */
    public void setFlying(boolean flying) {
        if (flying && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = flying;
    }

    /** The stand-in server moves the player and counts play time with these. */
    public void moveTo(Location to, boolean onGround) {
        this.location = to;
        this.onGround = onGround;
    }

    public void tick() { playTicks++; }

    public void quit() { online = false; }

    public void sendMessage(String message) { show("message", Server.strip(message)); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title", Server.strip(title) + " / " + Server.strip(subtitle));
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) { show("sound", sound.name()); }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        show("velocity", velocity.toString());
    }

    /**
     * Always succeeds and fires no teleport event here, unlike Bukkit, where a teleport can be
     * cancelled and return false.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        show("teleport", to.toString());
        return true;
    }

    public boolean performCommand(String command) {
        return getServer().dispatchCommand(this, command);
    }

    public void hidePlayer(JavaPlugin plugin, Player other) {
        if (hidden.add(other.getUniqueId())) show("hides", other.getName());
    }

    public void showPlayer(JavaPlugin plugin, Player other) {
        if (hidden.remove(other.getUniqueId())) show("sees", other.getName());
    }

    /** Prints the menu's title, then each filled slot but for the blank-named panes of its border. */
    public void openInventory(Inventory menu) {
        // No InventoryOpenEvent is fired here, unlike Bukkit.
        openView = new InventoryView(menu, inventory);
        show("menu", Server.strip(menu.getTitle()));
        for (int slot = 0; slot < menu.getSize(); slot++) {
            ItemStack item = menu.getItem(slot);
            if (item != null && !" ".equals(item.getItemMeta().getDisplayName())) show("  slot " + slot, item.describe());
        }
    }

    public void closeInventory() {
        // No InventoryCloseEvent is fired here, unlike Bukkit.
        if (openView != null) show("menu", "closed");
        openView = null;
    }
}

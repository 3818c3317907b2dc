// The stand-in server's console (see README): not the game server's API. It starts the stand-in server
// with the plug-in and acts as players, one action a line.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class Console {
    static final String ACTIONS = String.join("\n", "actions (one a line; # starts a comment):",
            "  join NAME [op] [PERMISSION ...]    quit NAME",
            "  cmd NAME COMMAND ...               console COMMAND ...      chat NAME MESSAGE ...",
            "  slot NAME 0-8                      use NAME (right-click the held item)",
            "  click NAME RAW_SLOT [swap]         jump NAME (double-tap jump: the flight toggle)",
            "  move NAME X Y Z [air] [WORLD]      plate NAME (step on a pressure plate)",
            "  block X Y Z MATERIAL [WORLD]       damage NAME CAUSE        hit ATTACKER VICTIM",
            "  hunger NAME   drop NAME   pickup NAME MATERIAL   swap NAME   tick [N]",
            "  sidebar NAME   inv NAME   state NAME");

    private final Server server = new Server();
    private final Map<String, Long> firstPlayed = new HashMap<>();

    /**
     * Starts the stand-in server with the world "world" and the plug-in on the class path; its first
     * tick, which runs what the plug-in started off the main thread, ends the start before anyone joins.
     */
    public Console() throws Exception {
        Bukkit.setServer(server);
        server.loadWorld("world");
        server.loadPlugin();
        server.tick();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) console.run(line);
    }

    public Server getServer() {
        return server;
    }

    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        Server.print("> " + line);
        try {
            act(line.split("\\s+"), line);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            Server.print("bad input (" + e.getMessage() + ")\n" + ACTIONS);
        }
    }

    private void act(String[] w, String line) {
        switch (w[0]) {
            case "join" -> join(w);
            case "quit" -> {
                Player p = player(w[1]);
                String message = call(new PlayerQuitEvent(p, "§e" + p.getName() + " left the game")).getQuitMessage();
                p.quit();
                server.removePlayer(p);
                broadcast(message);
            }
            case "cmd" -> player(w[1]).performCommand(rest(line, 2));
            case "console" -> server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
            case "chat" -> {
                Player p = player(w[1]);
                // The chat event runs on the console's thread here, not off the main thread as on
                // the server.
                if (!cancelled(new AsyncPlayerChatEvent(p), p, "chat")) broadcast("<" + p.getName() + "> " + rest(line, 2));
            }
            case "slot" -> player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
            case "use" -> {
                Player p = player(w[1]);
                cancelled(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItemInMainHand(), null), p, "use");
            }
            case "click" -> click(player(w[1]), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("swap"));
            case "jump" -> {
                Player p = player(w[1]);
                if (!p.getAllowFlight()) show(p, "cannot fly");
                else if (!cancelled(new PlayerToggleFlightEvent(p), p, "flight toggle")) {
                    p.setFlying(!p.isFlying());
                    show(p, "flying: " + p.isFlying());
                }
            }
            case "move" -> move(player(w[1]), w);
            case "plate" -> {
                Player p = player(w[1]);
                Location at = p.getLocation();
                Block plate = new Block(at.getWorld(), (int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ()));
                cancelled(new PlayerInteractEvent(p, Action.PHYSICAL, null, plate), p, "plate");
            }
            case "block" -> server.loadWorld(w.length > 5 ? w[5] : "world")
                    .setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4]));
            case "damage" -> damage(player(w[1]), new EntityDamageEvent(player(w[1]), EntityDamageEvent.DamageCause.valueOf(w[2])));
            case "hit" -> damage(player(w[2]), new EntityDamageByEntityEvent(player(w[1]), player(w[2])));
            case "hunger" -> {
                Player p = player(w[1]);
                if (!cancelled(new FoodLevelChangeEvent(p), p, "hunger")) p.setFoodLevel(p.getFoodLevel() - 1);
                show(p, "food: " + p.getFoodLevel());
            }
            case "drop" -> {
                Player p = player(w[1]);
                ItemStack held = p.getInventory().getItemInMainHand();
                if (held != null && !cancelled(new PlayerDropItemEvent(p), p, "drop")) {
                    p.getInventory().setItemInMainHand(null);
                    show(p, "dropped " + held.describe());
                }
            }
            case "pickup" -> {
                Player p = player(w[1]);
                Material type = Material.valueOf(w[2]);
                if (!cancelled(new EntityPickupItemEvent(p), p, "pickup")) {
                    PlayerInventory inv = p.getInventory();
                    // New items never stack here and land in the first empty slot from 0 to 35;
                    // the server fills matching stacks first.
                    for (int slot = 0; slot < 36; slot++) {
                        if (inv.getItem(slot) != null) continue;
                        inv.setItem(slot, new ItemStack(type));
                        show(p, "picked up " + type + " into slot " + slot);
                        break;
                    }
                }
            }
            case "swap" -> {
                Player p = player(w[1]);
                if (!cancelled(new PlayerSwapHandItemsEvent(p), p, "swap")) {
                    PlayerInventory inv = p.getInventory();
                    ItemStack main = inv.getItemInMainHand();
                    inv.setItemInMainHand(inv.getItem(40));
                    inv.setItem(40, main);
                    show(p, "swapped hands");
                }
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
            }
            case "sidebar" -> sidebar(player(w[1]));
            case "inv" -> {
                Player p = player(w[1]);
                show(p, "inventory, held slot " + p.getInventory().getHeldItemSlot());
                for (int slot = 0; slot < 41; slot++) {
                    ItemStack item = p.getInventory().getItem(slot);
                    if (item != null) show(p, "  slot " + slot + ": " + item.describe());
                }
            }
            case "state" -> state(player(w[1]));
            default -> throw new IllegalArgumentException("unknown action " + w[0]);
        }
    }

    private void join(String[] w) {
        if (server.getPlayer(w[1]) != null) throw new IllegalArgumentException(w[1] + " is online");
        Set<String> permissions = new HashSet<>(List.of(w).subList(2, w.length));
        boolean op = permissions.remove("op");
        long first = firstPlayed.computeIfAbsent(w[1], n -> System.currentTimeMillis());
        Player p = new Player(w[1], op, permissions, server.getWorld("world").getSpawnLocation(), first);
        server.addPlayer(p);
        broadcast(call(new PlayerJoinEvent(p, "§e" + w[1] + " joined the game")).getJoinMessage());
    }

    /** Moves first, then asks the plug-in; a cancelled move goes back. */
    private void move(Player p, String[] w) {
        Location from = p.getLocation();
        boolean onGround = true;
        org.bukkit.World world = p.getWorld();
        for (int i = 5; i < w.length; i++) {
            if (w[i].equals("air")) onGround = false;
            else world = server.loadWorld(w[i]);
        }
        p.moveTo(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                from.getYaw(), from.getPitch()), onGround);
        if (cancelled(new PlayerMoveEvent(p), p, "move")) p.moveTo(from, p.isOnGround());
    }

    /**
     * A click that the plug-in lets through takes the item out of the slot; with the swap-hands key
     * it trades places with the offhand's.
     */
    private void click(Player p, int rawSlot, boolean swap) {
        InventoryClickEvent e = new InventoryClickEvent(p, rawSlot, swap ? ClickType.SWAP_OFFHAND : ClickType.LEFT);
        ItemStack item = e.getCurrentItem();
        if (cancelled(e, p, "click") || item == null) return;
        // A plain click empties the slot here rather than putting the item on the cursor.
        e.getView().getInventory(rawSlot).setItem(e.getSlot(), swap ? p.getInventory().getItem(40) : null);
        if (swap) p.getInventory().setItem(40, item);
        show(p, (swap ? "put into the offhand " : "took ") + item.describe());
    }

    private void damage(Player p, EntityDamageEvent e) {
        if (!cancelled(e, p, "damage")) {
            // Every hit costs exactly one health point here, whatever the cause.
            p.setHealth(p.getHealth() - 1);
            show(p, "health: " + p.getHealth());
        }
    }

    private void sidebar(Player p) {
        Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            show(p, "sidebar: none");
            return;
        }
        show(p, "sidebar: " + Server.strip(sidebar.getDisplayName()));
        sidebar.getScores().entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                .forEach(e -> show(p, "  " + Server.strip(e.getKey())));
    }

    private void state(Player p) {
        String hides = server.getOnlinePlayers().stream().filter(o -> !p.canSee(o)).map(Player::getName).collect(Collectors.joining(","));
        boolean main = p.getScoreboard() == server.getScoreboardManager().getMainScoreboard();
        show(p, "state: mode " + p.getGameMode() + ", allow-flight " + p.getAllowFlight() + ", flying " + p.isFlying()
                + ", on-ground " + p.isOnGround() + ", at " + p.getLocation() + ", velocity " + p.getVelocity()
                + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", scoreboard " + (main ? "main" : "own")
                + ", hides [" + hides + "], open " + Server.strip(p.getOpenInventory().getTitle()));
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    private <T extends Event> T call(T event) {
        return server.getPluginManager().callEvent(event);
    }

    private boolean cancelled(Event event, Player p, String what) {
        if (!call(event).isCancelled()) return false;
        show(p, what + " cancelled");
        return true;
    }

    private static void show(Player p, String text) {
        Server.print("[" + p.getName() + "] " + text);
    }

    private static void broadcast(String message) {
        if (message != null) Server.print("[broadcast] " + Server.strip(message));
    }

    private static String rest(String line, int words) {
        return line.trim().split("\\s+", words + 1)[words];
    }
}

// Stand-in for the game server's API (see README).
package org.bukkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The stand-in server: one plug-in from the class path, its players, worlds, commands and ticks. */
public class Server {
    /** Where everything shown is printed. */
    public static PrintStream out = System.out;

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final CommandSender console = new CommandSender() {
        public String getName() { return "console"; }
        public void sendMessage(String message) { print("[console] message: " + strip(message)); }
    };

    public static void print(String line) {
        out.println(line);
    }

    /** The text without its § colour codes. */
    public static String strip(String text) {
        return text == null ? null : text.replaceAll("§.", "");
    }

    /** Creates plugin.yml's main class, registers its commands and enables it. */
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml on the class path");
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().forEach(name -> commands.put(name, new Command()));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.enable(description);
        return plugin;
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * Exact, case-sensitive match only here; Bukkit ignores case and also accepts the start of a
     * name.
     */
    public Player getPlayer(String name) { return players.get(name); }
    /**
     * Always 20 here; Bukkit returns the server's configured slot count.
     */
    public int getMaxPlayers() { return 20; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public CommandSender getConsoleSender() { return console; }
    public Command getCommand(String name) { return commands.get(name); }
    public World getWorld(String name) { return worlds.get(name); }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** Loads the world, or creates it when it is new. */
    public World loadWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public void addPlayer(Player player) { players.put(player.getName(), player); }
    public void removePlayer(Player player) { players.remove(player.getName()); }

    /** Runs a command line; one that no plug-in registered is the game's own and only printed. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            print("[" + sender.getName() + "] ran: " + line);
            return false;
        }
        String[] args = java.util.Arrays.copyOfRange(words, 1, words.length);
        // The executor is called directly. Unlike Bukkit, the command's permission from plugin.yml
        // is not checked, and a false result sends no usage message.
        return command.getExecutor().onCommand(sender, command, words[0], args);
    }

    /** One tick: every online player plays one more tick, then due tasks run. */
    public void tick() {
        players.values().forEach(Player::tick);
        scheduler.tick();
    }
}

/*
 * Builds a per-player sidebar from config lines, filling placeholders for name, rank, online
 * count, max players and playtime. updateScoreboard rebuilds the lobby objective from scratch on
 * each call. startAutoUpdate calls it for lobby-world players on a repeating main-thread timer.
 * When either enable flag is off, the player is put back on the server's main scoreboard instead.
 */
package de.gallavik.lobbysystem.manager;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import org.bukkit.Statistic;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {

    private final LobbyPlugin plugin;

    public ScoreboardManager(LobbyPlugin plugin) {
        this.plugin = plugin;
    }

    public void updateScoreboard(Player player) {
        FileConfiguration cfg = plugin.getConfig();
        if (!cfg.getBoolean("scoreboard.enabled", true) || !cfg.getBoolean("features.scoreboard", true)) { 
            // Switch back to the main scoreboard if disabled
            if (org.bukkit.Bukkit.getScoreboardManager() != null) {
                player.setScoreboard(org.bukkit.Bukkit.getScoreboardManager().getMainScoreboard());
            }
            return; 
        }
        // Without a server scoreboard manager there is no board to build on, so the update is
        // skipped.
        if (org.bukkit.Bukkit.getScoreboardManager() == null) return;

        Scoreboard sb = player.getScoreboard();
        // A player still on the shared main scoreboard gets a fresh board of their own, so the
        // sidebar is not shared with everyone. A board set earlier is reused.
        if (sb == org.bukkit.Bukkit.getScoreboardManager().getMainScoreboard()) {
            sb = org.bukkit.Bukkit.getScoreboardManager().getNewScoreboard();
            player.setScoreboard(sb);
        }

        Objective obj = sb.getObjective("lobby_sb");
        // Unregistering the old objective drops all its previous lines, so entries whose text
        // changed, such as the online count, don't pile up.
        if (obj != null) obj.unregister();

        String title = ItemBuilder.color(cfg.getString("scoreboard.title", "&8▸ &b&lLOBBY &8◂"));
        obj = sb.registerNewObjective("lobby_sb", "dummy", title);
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);

        java.util.List<String> lines = cfg.getStringList("scoreboard.lines");
        // An empty or missing lines list falls back to this built-in layout.
        if (lines.isEmpty()) {
            lines = java.util.List.of(
                "&7&m--------------------",
                "&fPlayer: &b%player%",
                "&fRank: %rank%",
                "",
                "&fOnline: &a%online%&7/&f%max%",
                "&fPlaytime: &e%playtime%",
                "",
                "&fServer: &dYourServer.net",
                "&7&m--------------------"
            );
        }

        // Placeholder values
        long ticks = player.getStatistic(Statistic.PLAY_ONE_MINUTE);
        // PLAY_ONE_MINUTE counts ticks, at 20 per second. 90,000 ticks are 75 minutes and show as
        // 1h 15m, while 54,000 ticks show as 45m.
        long minutes = ticks / 20L / 60L;
        long hours = minutes / 60L;
        String playtimeStr = hours > 0 ? (hours + "h " + (minutes % 60) + "m") : (minutes + "m");

        String rank = "&fPlayer";
        // Operators and lobby.admin holders are checked first, so an admin who also has
        // lobby.ytitems shows as Admin.
        if (player.isOp() || player.hasPermission("lobby.admin")) {
            rank = "&cAdmin";
        } else if (player.hasPermission("lobby.ytitems")) {
            rank = "&dVIP";
        }

        java.util.List<String> entries = new java.util.ArrayList<>();
        for (String line : lines) {
            String formatted = ItemBuilder.color(line
                    .replace("%player%", player.getName())
                    .replace("%rank%", ItemBuilder.color(rank))
                    .replace("%online%", String.valueOf(org.bukkit.Bukkit.getOnlinePlayers().size()))
                    .replace("%max%", String.valueOf(org.bukkit.Bukkit.getMaxPlayers()))
                    .replace("%playtime%", playtimeStr));
            
            // Scoreboard entries must be unique, so pad duplicates
            while (entries.contains(formatted)) {
                // The two blank lines in the default layout both format to an empty string, so the
                // second becomes §r; a third would become §r§r.
                formatted += "§r";
            }
            entries.add(formatted);
        }

        // Scores count down from the entry count, giving the first config line the highest score
        // and so the top place in the sidebar.
        int score = entries.size();
        for (String entry : entries) {
            obj.getScore(entry).setScore(score);
            score--;
        }
    }

    public void startAutoUpdate() {
        // First run after 40 ticks, then every 60 ticks (3 seconds). Players outside the lobby
        // world keep whatever board they last had.
        org.bukkit.Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : org.bukkit.Bukkit.getOnlinePlayers()) {
                if (plugin.isInLobbyWorld(player)) {
                    updateScoreboard(player);
                }
            }
        }, 40L, 60L);
    }
}

/*
 * check records the running version and the download URL, then fetches the newest version on an
 * async task. The getters and isUpdateAvailable read whatever has arrived, so until the fetch ends
 * they report no update.
 */
package de.gallavik.lobbysystem.util;

import de.gallavik.lobbysystem.LobbyPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

/**
 * Asks config update-checker.url for the newest version, as plain text, once at enable and off the
 * main thread. An empty URL means no check; an unreachable one only logs a warning.
 */
public final class UpdateChecker {

    /**
     * volatile because the async task writes these fields while the main thread reads them.
     */
    private static volatile String currentVersion = "";
    private static volatile String latestVersion;
    private static volatile String downloadUrl = "";

    private UpdateChecker() {}

    public static void check(LobbyPlugin plugin) {
        currentVersion = plugin.getDescription().getVersion();
        downloadUrl = plugin.getConfig().getString("update-checker.download-url", "");
        // Cleared first, so a value from an earlier check never outlives a new one.
        latestVersion = null;
        String url = plugin.getConfig().getString("update-checker.url", "");
        // With no URL, latestVersion stays null and isUpdateAvailable stays false.
        if (url.isEmpty()) return;

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                // Five seconds each to connect and to read, so an unreachable server ends the task
                // with a warning instead of holding it.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    // trim drops a trailing newline; for example, "1.4\n" becomes "1.4".
                    latestVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            } catch (IOException e) {
                plugin.getLogger().warning("Update check failed: " + e);
            }
        });
    }

    /** True when the newest version was read and differs from this one. */
    public static boolean isUpdateAvailable() {
        // A plain string inequality, so "1.4" against "1.4.0" counts as an update, and so would an
        // older version.
        return latestVersion != null && !latestVersion.equals(currentVersion);
    }

    public static String getCurrentVersion() {
        return currentVersion;
    }

    public static String getLatestVersion() {
        return latestVersion;
    }

    public static String getDownloadUrl() {
        return downloadUrl;
    }
}

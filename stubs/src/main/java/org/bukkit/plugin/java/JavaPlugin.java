// Stand-in for the game server's API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in; its data folder is plugins/<name>/ below the working directory. */
public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the stand-in server once the plug-in is created. */
    public final void enable(PluginDescriptionFile description) {
        this.description = description;
        this.dataFolder = new File("plugins", description.getName());
        dataFolder.mkdirs();
        onEnable();
    }

    public void onEnable() {}

    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    /**
     * A plain Logger named after the plug-in; the server gives each plug-in its own logger that
     * prefixes its name.
     */
    public Logger getLogger() { return Logger.getLogger(description.getName()); }
    public Command getCommand(String name) { return Bukkit.getServer().getCommand(name); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Reads only the file; the server also sets the jar's config.yml as defaults beneath it.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }

    /** Copies the jar's config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }
}

/*
 * Gives each test a fresh plugins folder and a console whose printed output is captured. Before
 * every test the whole plugins folder is deleted and restart runs. restart points Server.out at
 * one shared in-memory buffer. run clears that buffer before its actions and reads it after them,
 * so each call returns only what those actions printed. The other helpers read the plug-in's live
 * configuration and the config.yml saved under DATA.
 */
package de.gallavik.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/** Starts the stand-in server with the plug-in, on a fresh data folder, and acts through its console. */
abstract class ServerTest {
    /**
     * Relative to the working directory, so it lies inside the plugins folder that start deletes
     * before each test.
     */
    static final Path DATA = Path.of("plugins", "LobbySystem");
    /**
     * One buffer serves the whole test: each restart wraps a new PrintStream around this same
     * buffer rather than replacing it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Console console;

    @BeforeEach
    void start() throws Exception {
        // Files.walk throws when its start folder is missing, so the walk only runs once a plugins
        // folder exists.
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                // Reverse path order puts every entry ahead of its parent folder, so each folder
                // is already empty when it is deleted. For example, plugins/LobbySystem/config.yml
                // sorts after plugins/LobbySystem, so it comes first once reversed. The result of
                // delete is not checked.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        restart();
    }

    /** A new server on the same data folder. */
    void restart() throws Exception {
        // Autoflush is on, so every println reaches the buffer at once. The data folder is left
        // untouched here, so a config saved before restart is still there afterwards.
        Server.out = new PrintStream(out, true, StandardCharsets.UTF_8);
        console = new Console();
    }

    /** Runs the actions and returns what they printed. */
    String run(String... actions) {
        // Cleared first, so neither startup output nor output from earlier calls ends up in the
        // returned text.
        out.reset();
        for (String action : actions) console.run(action);
        return out.toString(StandardCharsets.UTF_8);
    }

    Player player(String name) {
        return console.getServer().getPlayer(name);
    }

    FileConfiguration config() {
        return LobbyPlugin.get().getConfig();
    }

    String configFile() throws IOException {
        return Files.readString(DATA.resolve("config.yml"));
    }

    static void assertShows(String output, String... lines) {
        // These are plain substring checks, so a text may appear anywhere in the output and more
        // than once. The failure message includes the whole output to make a mismatch easy to see.
        for (String line : lines) assertTrue(output.contains(line), "missing: " + line + "\nin:\n" + output);
    }

    static void assertNotShows(String output, String... lines) {
        for (String line : lines) assertFalse(output.contains(line), "unexpected: " + line + "\nin:\n" + output);
    }
}

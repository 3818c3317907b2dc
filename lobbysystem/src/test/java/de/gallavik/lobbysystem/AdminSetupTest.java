/*
 * Runs scripted server commands through ServerTest and checks the printed output for the setup
 * menu, its toggles, /setspawn and the silent lobby. The slot numbers refer to fixed buttons of
 * the setup menu.
 */
package de.gallavik.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** /lobbysetup and its menu, /setspawn and the silent lobby chat. */
class AdminSetupTest extends ServerTest {

    @Test
    void setupMenuOpensForAdminsOnly() {
        run("join Steve lobby.admin", "join Alex");
        // The same command gives a different result based on permission alone.
        assertShows(run("cmd Steve lobbysetup"), "[Steve] menu: ▸ LOBBY ADMIN SETUP ◂", "[Steve]   slot 10: PAPER 'Scoreboard'");
        assertShows(run("cmd Alex lobbysetup"), "[Alex] message: No permission.");
    }

    @Test
    void toggleSavesConfigIsObeyedAndRefreshesTheMenu() throws Exception {
        run("join Steve op", "cmd Steve lobbysetup");
        // Slot 11 is the double-jump toggle; the button redraws in place with its new status.
        assertShows(run("click Steve 11"), "Setting features.double-jump updated to: DISABLED",
                "[Steve]   slot 11: FEATHER 'Double Jump' | Toggle module status in real-time. | ▸ Status: DISABLED");
        // The toggle is written to the file right away.
        assertShows(configFile(), "double-jump: false");
        // With double jump off, a jump becomes plain flight.
        assertShows(run("jump Steve"), "[Steve] flying: true");
    }

    @Test
    void toggleSurvivesReloadAndReloadReadsTheFile() throws Exception {
        // Slot 13 flips features.daily-reward; then the file on disk is edited directly, outside
        // the plug-in.
        run("join Steve op", "cmd Steve lobbysetup", "click Steve 13");
        Files.writeString(DATA.resolve("config.yml"), configFile().replace("join-title: true", "join-title: false"));
        // Slot 24 reloads, so both the toggle and the direct edit must come back from the file.
        assertShows(run("click Steve 24"), "Configuration reloaded.");
        assertFalse(config().getBoolean("features.daily-reward", true));
        assertShows(run("cmd Steve daily"), "Daily rewards are currently disabled.");
        assertNotShows(run("quit Steve", "join Steve"), "title");
    }

    @Test
    void spawnButtonSetsTheSpawnForTheNextJoin() {
        run("join Steve op", "move Steve 10 70 -5", "cmd Steve lobbysetup");
        // Slot 23 stores Steve's current position as the spawn and closes the menu.
        assertShows(run("click Steve 23"), "[Steve] menu: closed", "[Steve] message: [Lobby] Lobby spawn set.");
        assertShows(run("join Alex"), "[Alex] teleport: world 10.0 70.0 -5.0");
        // Slot 31 triggers no action, but the click is still cancelled.
        assertShows(run("click Steve 31"), "click cancelled");
    }

    @Test
    void setspawnNeedsAdminAndMakesItsWorldTheLobby() {
        run("join Alex", "join Steve op");
        assertShows(run("cmd Alex setspawn"), "[Alex] message: No permission.");
        assertShows(run("console setspawn"), "Only players can use this command!");
        // After /setspawn in "world", Alex in the nether is outside the lobby and takes fall
        // damage, from 20 to 19 health, while Steve stays protected.
        run("cmd Steve setspawn", "move Alex 0 64 0 world_nether");
        assertShows(run("damage Alex FALL", "damage Steve FALL"), "[Alex] health: 19.0", "[Steve] damage cancelled");
    }

    @Test
    void silentLobbyBlocksChatWhileOn() {
        run("join Steve op", "cmd Steve lobbysetup");
        // Slot 20 switches the silent lobby on; the second click below switches it back off.
        assertShows(run("click Steve 20"), "SilentLobby: enabled", "Silent Lobby Chat' | Toggle module status in real-time. | ▸ Status: ENABLED");
        assertShows(run("chat Steve hello"), "[Steve] message: [Lobby] The chat is muted in the lobby.", "chat cancelled");
        run("click Steve 20");
        assertShows(run("chat Steve hello"), "[broadcast] <Steve> hello");
    }
}

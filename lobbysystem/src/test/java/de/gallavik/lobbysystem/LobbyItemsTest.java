/*
 * Drives each hotbar item through ServerTest's scripted player actions and checks menus, messages,
 * visibility, velocities and particles.
 */
package de.gallavik.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** The hotbar items: navigator, player hider, shield, extras with trails, profile. */
class LobbyItemsTest extends ServerTest {

    @Test
    void navigatorEntryRunsItsCommand() {
        run("join Steve");
        // The compass in slot 0 opens the navigator, whose entry on slot 13 leads to the daily
        // reward.
        assertShows(run("use Steve"), "[Steve] menu: ▸ Navigator ◂", "[Steve]   slot 13: GOLD_INGOT 'Daily Reward'", "use cancelled");
        assertShows(run("click Steve 13"), "[Steve] menu: closed", "[console] ran: give Steve diamond 3");
    }

    @Test
    void playerHiderHidesAndShowsOthers() {
        run("join Steve", "join Alex", "slot Steve 1");
        run("use Steve");
        // Using the lime dye hides Alex and turns the item gray; the next use reverses both.
        assertFalse(player("Steve").canSee(player("Alex")));
        assertEquals(Material.GRAY_DYE, player("Steve").getInventory().getItem(1).getType());
        run("use Steve");
        assertTrue(player("Steve").canSee(player("Alex")));
        assertEquals(Material.LIME_DYE, player("Steve").getInventory().getItem(1).getType());
    }

    @Test
    void switchedOffOrBuildModeItemsDoNothing() {
        run("join Steve op", "join Alex", "slot Steve 1");
        // With the hider off, the click does nothing and Alex stays visible.
        config().set("features.player-hider", false);
        run("use Steve");
        assertTrue(player("Steve").canSee(player("Alex")));
        // In build mode, even a compass in hand opens no menu.
        assertNotShows(run("cmd Steve build", "pickup Steve COMPASS", "slot Steve 0", "use Steve"), "menu");
    }

    @Test
    void shieldPushesOffAndKnocksBackUntilTurnedOff() {
        run("join Steve lobby.ytitems", "join Alex", "slot Steve 4");
        // Alex lacks lobby.ytitems, so his slot 4 stays empty.
        assertNull(player("Alex").getInventory().getItem(4));
        assertShows(run("use Steve"), "[Steve] message: [Lobby] Shield enabled.");
        // Moving near an active shield pushes Alex away along x.
        assertShows(run("move Alex 2 64 0"), "[Alex] velocity: (0.40, 0.30, 0.00)");
        // Hitting Steve knocks Alex back harder, and the damage is cancelled.
        assertShows(run("hit Alex Steve"), "[Alex] velocity: (1.50, 0.75, 0.00)", "damage cancelled");
        assertShows(run("use Steve"), "Shield disabled.");
        // Once the shield is off, moving close gives no push.
        assertNotShows(run("move Alex 1 64 0"), "velocity");
    }

    @Test
    void trailFromExtrasShowsEvery5TicksUntilNoneOrPaused() {
        run("join Steve", "slot Steve 7");
        assertShows(run("use Steve"), "[Steve] menu: ▸ Extras ◂", "[Steve]   slot 1: BLAZE_POWDER 'Hearts'");
        assertShows(run("click Steve 1"), "[Steve] message: [Lobby] Trail set to Hearts.");
        // The trail shows every 5 ticks, so 10 ticks give two HEART particles, counted by
        // splitting the output.
        assertEquals(2, run("tick 10").split("particle: HEART").length - 1);

        // With extras switched off the trail pauses, but the choice stays, as the Selected mark
        // shows once extras is back on.
        config().set("features.extras", false);
        assertNotShows(run("tick 10"), "particle");
        config().set("features.extras", true);
        assertShows(run("use Steve"), "[Steve]   slot 1: BLAZE_POWDER 'Hearts' | ✔ Selected");
        // Slot 0 is NONE, which removes the trail.
        run("click Steve 0");
        assertNotShows(run("tick 10"), "particle");
    }

    @Test
    void profileShowsPlaytimeWithUnitsAndClosesOnBarrier() {
        // 1200 ticks are 60 seconds, shown as 1 minute of playtime.
        run("join Steve", "tick 1200", "slot Steve 8");
        assertShows(run("use Steve"), "[Steve] menu: ⏵ Your Profile ⏴", "'Steve' | ▪ Name: Steve", "▪ 1 Minutes | ⏵ Total: 1m", "First joined:");
        // Slot 22 holds the barrier that closes the profile.
        assertShows(run("click Steve 22"), "[Steve] menu: closed");
    }
}

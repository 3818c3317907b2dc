/*
 * Runs scripted server sessions through ServerTest and checks output lines and player state for
 * enable, join, quit, scoreboard, movement, build mode and the lobby locks.
 */
package de.gallavik.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.gallavik.lobbysystem.manager.TrailManager.TrailType;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

/** Enable, join, quit, scoreboard, double jump, launch pads, build mode and lobby protection. */
class LobbyCoreTest extends ServerTest {

    @Test
    void enableWritesConfigAndSetsEveryCommand() {
        // saveDefaultConfig in onEnable has written the file into the data folder.
        assertTrue(Files.exists(DATA.resolve("config.yml")));
        for (String name : new String[] {"build", "lobbysetup", "setspawn", "daily"}) {
            // A null executor here would mean setExecutor was never reached for that name.
            assertNotNull(console.getServer().getCommand(name).getExecutor(), name);
        }
    }

    @Test
    void joinSetsUpThePlayerAndHintsAdminsLater() {
        String out = run("join Steve op");
        // The join teleports Steve to the default spawn at 0 64 0, broadcasts the join, shows a
        // title and plays a sound.
        assertShows(out, "[Steve] teleport: world 0.0 64.0 0.0", "[broadcast] [+] Steve",
                "[Steve] title: LOBBY SYSTEM / Welcome back, Steve!", "[Steve] sound: ENTITY_PLAYER_LEVELUP");
        Player steve = player("Steve");
        // Adventure mode with allow-flight on but not flying, which leaves the player ready for a
        // double jump.
        assertEquals(GameMode.ADVENTURE, steve.getGameMode());
        assertTrue(steve.getAllowFlight());
        assertFalse(steve.isFlying());
        assertEquals(Material.COMPASS, steve.getInventory().getItem(0).getType());
        // Op shows as the Admin rank.
        assertShows(run("sidebar Steve"), "Player: Steve", "Rank: Admin", "Online: 1/20", "Playtime: 0m");
        // The admin hint arrives exactly 20 ticks after the join, not at tick 19.
        assertNotShows(run("tick 19"), "/lobbysetup");
        assertShows(run("tick 1"), "[Steve] message: Type /lobbysetup to configure all modules in-game!");
        // Alex has no admin rights and gets no hint.
        assertNotShows(run("join Alex", "tick 20"), "[Alex] message");
    }

    @Test
    void quitSaysSoAndDropsBuildModeShieldAndTrail() {
        // Steve turns on the shield (hotbar slot 4), picks a trail from extras (slot 7, menu slot
        // 2) and enters build mode, so all three states exist before the quit.
        run("join Steve op", "slot Steve 4", "use Steve", "slot Steve 7", "use Steve", "click Steve 2", "cmd Steve build");
        assertShows(run("quit Steve"), "[broadcast] [-] Steve");
        run("join Steve");
        // cleanupPlayer ran on quit, so the rejoin starts clean.
        assertTrue(LobbyPlugin.get().getBuildMode().isEmpty());
        assertTrue(LobbyPlugin.get().getShields().isEmpty());
        assertEquals(TrailType.NONE, LobbyPlugin.get().getTrailManager().getTrail(player("Steve")));
    }

    @Test
    void scoreboardRefreshesEvery60TicksAndFallsBackToTheMainBoard() {
        // lobby.ytitems shows as the VIP rank.
        run("join Steve lobby.ytitems", "join Alex");
        assertShows(run("sidebar Steve"), "Rank: VIP", "Online: 1/20");
        // Within 39 ticks the count catches up with Alex's join.
        assertShows(run("tick 39", "sidebar Steve"), "Online: 2/20");
        // After the quit, the board stays stale for 59 ticks and updates on the 60th.
        assertShows(run("quit Alex", "tick 59", "sidebar Steve"), "Online: 2/20");
        assertShows(run("tick 1", "sidebar Steve"), "Online: 1/20");

        config().set("features.scoreboard", false);
        // With the scoreboard feature off, the next refresh removes the sidebar.
        assertShows(run("tick 60", "sidebar Steve"), "[Steve] sidebar: none");
    }

    @Test
    void doubleJumpLaunchesOnceUntilLanding() {
        run("join Steve");
        // The first jump launches with this velocity and cancels the flight toggle; the second
        // fails because allow-flight was taken away.
        assertShows(run("jump Steve"), "[Steve] velocity: (-0.00, 0.90, 1.20)", "flight toggle cancelled");
        assertShows(run("jump Steve"), "[Steve] cannot fly");
        // While still airborne, allow-flight stays off; touching the ground at y 64 restores it.
        run("move Steve 0 70 0 air");
        assertFalse(player("Steve").getAllowFlight());
        run("move Steve 0 64 0");
        assertTrue(player("Steve").getAllowFlight());
    }

    @Test
    void doubleJumpSwitchedOffLetsThePlayerFly() {
        run("join Steve");
        // This is a separate key from features.double-jump; with it off, the toggle becomes normal
        // flight.
        config().set("double-jump.enabled", false);
        assertShows(run("jump Steve"), "[Steve] flying: true");
    }

    @Test
    void launchPadsNeedSpongeWetSpongeOrSlimeBelow() {
        run("join Steve");
        for (String block : new String[] {"SPONGE", "WET_SPONGE", "SLIME_BLOCK"}) {
            // The block at y 63 under the player decides; each of the three launches with the same
            // velocity.
            assertShows(run("block 0 63 0 " + block, "plate Steve"), "[Steve] velocity: (-0.00, 1.20, 2.50)", "plate cancelled");
        }
        assertNotShows(run("block 0 63 0 STONE", "plate Steve"), "velocity");
    }

    @Test
    void buildModeTogglesCreativeAndBack() {
        run("join Steve op");
        run("cmd Steve build");
        assertEquals(GameMode.CREATIVE, player("Steve").getGameMode());
        // Build mode empties the hotbar, and the next toggle gives the items back.
        assertNull(player("Steve").getInventory().getItem(0));
        assertShows(run("cmd Steve build"), "[Steve] message: [Lobby] Build mode disabled.");
        assertEquals(GameMode.ADVENTURE, player("Steve").getGameMode());
        assertEquals(Material.COMPASS, player("Steve").getInventory().getItem(0).getType());
    }

    @Test
    void buildNeedsAPlayerWithPermission() {
        run("join Alex");
        assertShows(run("console build"), "[console] message: Only players can use this command!");
        assertShows(run("cmd Alex build"), "[Alex] message: No permission.");
    }

    @Test
    void buildModeLiftsTheLocks() {
        run("join Steve op", "cmd Steve build", "pickup Steve DIAMOND");
        // In build mode none of these actions is cancelled.
        assertNotShows(run("swap Steve", "click Steve 36", "drop Steve", "pickup Steve DIAMOND", "jump Steve"), "cancelled");
    }

    @Test
    void lobbyProtectsButLetsVoidDamageThrough() {
        run("join Steve");
        // Each lock cancels its event, and the cancelled hunger leaves food at 20.
        assertShows(run("damage Steve FALL", "hunger Steve", "drop Steve", "pickup Steve DIAMOND", "swap Steve", "click Steve 36", "click Steve 45"),
                "damage cancelled", "hunger cancelled", "[Steve] food: 20", "drop cancelled", "pickup cancelled", "swap cancelled", "click cancelled");
        // Void damage is not cancelled: health drops from 20 to 19.
        assertShows(run("damage Steve VOID"), "[Steve] health: 19.0");
    }

    /** Another plug-in that lets every inventory click through, before the offhand lock's turn. */
    public static class AllowClicks implements Listener {
        @EventHandler(priority = EventPriority.HIGH)
        public void onClick(InventoryClickEvent e) {
            // Un-cancels at HIGH, so the offhand lock has to run later and cancel again.
            e.setCancelled(false);
        }
    }

    @Test
    void offhandLockHoldsTheSwapKeyOverAnySlot() {
        run("join Steve");
        Bukkit.getPluginManager().registerEvents(new AllowClicks(), LobbyPlugin.get());
        // The swap key over slot 36 is still refused.
        assertShows(run("click Steve 36 swap"), "[Steve] click cancelled");
        // Slot 40 is the offhand, and it stays empty.
        assertNull(player("Steve").getInventory().getItem(40));
    }
}

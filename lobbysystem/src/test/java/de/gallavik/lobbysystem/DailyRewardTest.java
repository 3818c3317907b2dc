/*
 * Checks /daily end to end: the reward commands run from the console, the claim is saved to
 * rewards.yml, and the cooldown holds across a restart.
 */
package de.gallavik.lobbysystem;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** /daily through DailyRewardManager. */
class DailyRewardTest extends ServerTest {

    @Test
    void claimRunsRewardThenCoolsDownAcrossRestart() throws Exception {
        run("join Steve");
        assertShows(run("cmd Steve daily"), "[console] ran: give Steve diamond 3", "[Steve] message: [Lobby] Daily reward claimed!");
        // One tick passes before the file is read, so the save has happened by then.
        run("tick 1");
        assertShows(Files.readString(DATA.resolve("rewards.yml")), player("Steve").getUniqueId().toString());
        // Right after a claim, almost a full day remains.
        assertShows(run("cmd Steve daily"), "You can claim your next reward in 23h 59m.");
        restart();
        assertNotShows(run("join Steve", "cmd Steve daily"), "ran:");
    }

    @Test
    void rewardCommandsListReplacesTheSingleCommand() {
        // The list form of the reward; %player% becomes the player's name in each entry.
        config().set("daily-reward.reward-commands", List.of("xp add %player% 100", "say %player% claimed"));
        assertShows(run("join Steve", "cmd Steve daily"), "[console] ran: xp add Steve 100", "[console] ran: say Steve claimed");
    }

}

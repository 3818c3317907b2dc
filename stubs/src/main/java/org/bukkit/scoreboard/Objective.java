// Stand-in for the game server's API (see README).
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Scoreboard board;
    private final String name, displayName;
    private DisplaySlot displaySlot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name, String displayName) {
        this.board = board;
        this.name = name;
        this.displayName = displayName;
    }

    public String getDisplayName() { return displayName; }
    public DisplaySlot getDisplaySlot() { return displaySlot; }
    /**
     * Other objectives keep this slot here; on the server the slot holds one objective, so setting
     * it displaces the last.
     */
    public void setDisplaySlot(DisplaySlot slot) { displaySlot = slot; }
    public Score getScore(String entry) { return new Score(this, entry); }
    public Map<String, Integer> getScores() { return scores; }

    public void unregister() {
        board.objectives.remove(name);
    }
}

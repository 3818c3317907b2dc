// Stand-in for the game server's API (see README).
package org.bukkit.scoreboard;

/**
 * Only SIDEBAR; the server's enum has more slots.
 */
public enum DisplaySlot { SIDEBAR }

// Stand-in for the game server's API (see README).
package org.bukkit;

/** PLAY_ONE_MINUTE counts ticks played. */
public enum Statistic { PLAY_ONE_MINUTE }

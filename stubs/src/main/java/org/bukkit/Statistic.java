// Stand-in for the game server's API (see README): only what the plug-in calls, with plain behaviour.
package org.bukkit;

/** PLAY_ONE_MINUTE counts ticks played. */
public enum Statistic { PLAY_ONE_MINUTE }

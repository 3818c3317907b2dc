// Stand-in for the game server's API (see README): only what the plug-in calls, with plain behaviour.
package org.bukkit;

public enum Particle { HEART, FLAME, WITCH, NOTE, ENCHANT, CLOUD }

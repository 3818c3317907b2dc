// Stand-in for the game server's API (see README).
package org.bukkit;

public enum Particle { HEART, FLAME, WITCH, NOTE, ENCHANT, CLOUD }

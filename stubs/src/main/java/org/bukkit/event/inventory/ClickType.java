// Stand-in for the game server's API (see README).
package org.bukkit.event.inventory;

/** How a slot was clicked: a plain click, or the swap-hands key pressed over it. */
public enum ClickType { LEFT, SWAP_OFFHAND }

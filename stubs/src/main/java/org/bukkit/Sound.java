// Stand-in for the game server's API (see README): only what the plug-in calls, with plain behaviour.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK,
    ENTITY_BAT_TAKEOFF, ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_VILLAGER_NO, UI_TOAST_CHALLENGE_COMPLETE,
    ENTITY_ENDER_DRAGON_FLAP
}

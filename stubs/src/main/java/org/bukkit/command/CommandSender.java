// Stand-in for the game server's API (see README): only what the plug-in calls, with plain behaviour.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}

// Stand-in for the game server's API (see README).
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}

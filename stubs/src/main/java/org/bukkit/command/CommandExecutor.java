// Stand-in for the game server's API (see README): only what the plug-in calls, with plain behaviour.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

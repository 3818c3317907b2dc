// Stand-in for the game server's API (see README).
package org.bukkit.command;

/** A command from plugin.yml; the plug-in sets its executor. */
public class Command {
    /**
     * Null until set; Bukkit's plug-in commands default to their own plug-in.
     */
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}

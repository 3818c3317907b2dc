// Stand-in for the game server's API (see README).
package org.bukkit.command;

/** A command from plugin.yml; the plug-in sets its executor. */
public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}

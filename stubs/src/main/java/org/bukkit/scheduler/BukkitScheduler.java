// Stand-in for the game server's API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's ticks; an asynchronous task runs on the next tick. */
public class BukkitScheduler {
    private static final class Task {
        final Runnable body;
        final long period;
        long due;

        Task(Runnable body, long due, long period) {
            this.body = body;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        // Returns nothing here; the server returns a task handle that can be cancelled.
        tasks.add(new Task(task, now + Math.max(1, delay), 0));
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, now + Math.max(1, delay), period));
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > now) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
            task.body.run();
        }
    }
}

/* Stand-in for the Minecraft server: not part of ServerCore. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs sync tasks when the server ticks (tick(n)), and async tasks on one background thread that
 * awaitAsync() waits for. Like a server, it refuses tasks from a plug-in that is not enabled.
 */
public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private final List<Future<?>> pending = new ArrayList<>();
    /**
     * One thread runs async tasks one after another; a server runs them on a thread pool, so they
     * may overlap there.
     */
    private final ExecutorService async = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Stand-in async");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;
    private int nextId = 1;

    public StandInScheduler(StandInServer server) {
        this.server = server;
    }

    private final class Task implements BukkitTask {
        private final int id = nextId++;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    private static void validate(Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
    }

    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        validate(plugin);
        Task task = new Task(plugin, runnable, delay, period);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        validate(plugin);
        Task task;
        synchronized (this) {
            // The returned task is never put in tasks, so cancelling it does not stop the
            // submitted runnable, unlike a server, where cancelling an async task that has not
            // started keeps it from running.
            task = new Task(plugin, runnable, 0, -1);
            pending.add(async.submit(() -> {
                try {
                    runnable.run();
                } catch (Throwable error) {
                    server.report("async task of " + plugin.getName(), error);
                }
            }));
        }
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        return schedule(plugin, runnable, delay, -1);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, runnable, delay, period).id;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    /** Runs the given number of ticks, each running the sync tasks that are due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                tasks.values().stream().filter(task -> task.nextRun <= currentTick).forEach(due::add);
            }
            for (Task task : due) {
                synchronized (this) {
                    if (tasks.get(task.id) != task) {
                        continue;
                    }
                    // A period of 0 makes the task run once here, while a server treats 0 as 1 and
                    // repeats it every tick.
                    if (task.period > 0) {
                        task.nextRun += task.period;
                    } else {
                        tasks.remove(task.id);
                    }
                }
                try {
                    task.runnable.run();
                } catch (Throwable error) {
                    server.report("task of " + task.plugin.getName(), error);
                }
            }
        }
    }

    /** Waits until every async task handed in so far, and any it hands in, has finished. */
    public void awaitAsync() {
        while (true) {
            Future<?> next;
            synchronized (this) {
                if (pending.isEmpty()) {
                    return;
                }
                next = pending.remove(0);
            }
            try {
                next.get();
            } catch (Exception e) {
                server.report("waiting for an async task", e);
            }
        }
    }

    public void shutdown() {
        awaitAsync();
        async.shutdown();
    }
}

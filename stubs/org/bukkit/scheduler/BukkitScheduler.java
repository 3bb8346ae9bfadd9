// Stand-in for the Bukkit API (not the real one): repeating tasks that run as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public final List<Runnable> tasks = new ArrayList<>();
    private final List<long[]> timers = new ArrayList<>();

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        timers.add(new long[] {delay, period});
        return tasks.size();
    }

    /** One tick, a twentieth of a second. */
    public void tick() {
        for (int i = 0; i < tasks.size(); i++) {
            long[] timer = timers.get(i);
            if (--timer[0] <= 0) {
                // A period of 0 runs once here; Bukkit runs it every tick.
                timer[0] = timer[1] > 0 ? timer[1] : Long.MAX_VALUE;
                try {
                    tasks.get(i).run();
                } catch (RuntimeException e) {
                    Bukkit.getServer().log("A task threw", e);
                }
            }
        }
    }
}

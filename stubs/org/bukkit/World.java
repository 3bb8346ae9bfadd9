// Stand-in for the Bukkit API (not the real one): a world, known by its name, with its spawn.
package org.bukkit;

public class World {
    private final String name;
    final Location spawn;

    World(String name) {
        this.name = name;
        // Every world spawns at the same fixed place, unlike Bukkit, where each world has its own
        // spawn.
        this.spawn = new Location(this, 0.5, 64, 0.5, 90, 0);
    }

    public String getName() {
        return name;
    }
}

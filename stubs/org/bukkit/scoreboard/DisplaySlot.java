// Stand-in for the Bukkit API (not the real one): where an objective shows.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}

// Stand-in for the Bukkit API (not the real one): the materials the plug-in and its default files name.
package org.bukkit;

public enum Material {
    /**
     * Only these ten, so valueOf of any other Bukkit material name throws.
     */
    WATCH, SKULL_ITEM, GOLD_INGOT, EXP_BOTTLE, BARRIER, COMPASS, STAINED_GLASS_PANE, GRASS, NETHER_STAR, DIAMOND
}

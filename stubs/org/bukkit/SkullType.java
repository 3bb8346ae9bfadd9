// Stand-in for the Bukkit API (not the real one): skull kinds, whose ordinal is the item's data value.
package org.bukkit;

public enum SkullType {
    /**
     * No CREEPER or DRAGON, unlike Bukkit; the four kept have its ordinals.
     */
    SKELETON, WITHER, ZOMBIE, PLAYER
}

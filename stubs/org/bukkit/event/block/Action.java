// Stand-in for the Bukkit API (not the real one): how a player used an item.
package org.bukkit.event.block;

public enum Action {
    /**
     * Only the two right clicks, unlike Bukkit's Action.
     */
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}

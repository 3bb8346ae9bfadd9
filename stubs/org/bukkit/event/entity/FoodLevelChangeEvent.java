// Stand-in for the Bukkit API (not the real one): a player's food level is about to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
    private final Player entity;
    private final int level;

    public FoodLevelChangeEvent(Player entity, int level) {
        this.entity = entity;
        this.level = level;
    }

    public Player getEntity() {
        return entity;
    }

    /**
     * No setFoodLevel here, unlike Bukkit, so a handler can only cancel.
     */
    public int getFoodLevel() {
        return level;
    }
}

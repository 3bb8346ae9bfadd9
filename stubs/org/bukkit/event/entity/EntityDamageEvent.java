// Stand-in for the Bukkit API (not the real one): a player is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    private final Player entity;

    /**
     * Only a player, with no cause or amount, unlike Bukkit.
     */
    public EntityDamageEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return entity;
    }
}

// Stand-in for the Bukkit API (not the real one): a block such as a hopper moves an item out of an
// inventory; the stand-in server has no such blocks.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Source only; Bukkit's event also has destination, item and cancelling.
 */
public class InventoryMoveItemEvent extends Event {
    private final Inventory source;

    public InventoryMoveItemEvent(Inventory source) {
        this.source = source;
    }

    public Inventory getSource() {
        return source;
    }
}

// Stand-in for the Bukkit API (not the real one): a player clicks a slot of the inventory he has open.
// The raw slot counts the menu's slots first, then his own; a click not cancelled moves the item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory inventory;
    private final int slot, rawSlot;

    public InventoryClickEvent(Player who, Inventory inventory, int slot, int rawSlot) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
        this.rawSlot = rawSlot;
    }

    /**
     * No getCurrentItem or click type, unlike Bukkit.
     */
    public Player getWhoClicked() { return who; }
    public Inventory getInventory() { return inventory; }
    public int getSlot() { return slot; }
    public int getRawSlot() { return rawSlot; }
}

// Stand-in for the Bukkit API (not the real one): who owns an inventory.
package org.bukkit.inventory;

/**
 * Empty here; Bukkit's declares getInventory().
 */
public interface InventoryHolder {
}

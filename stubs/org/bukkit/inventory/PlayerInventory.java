// Stand-in for the Bukkit API (not the real one): a player's 36 slots and his armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super("container.inventory", 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = Arrays.copyOf(items, 4);
    }

    @Override
    public String toString() {
        return super.toString() + (Arrays.asList(armor).stream().anyMatch(a -> a != null) ? "\n  armour: " + Arrays.toString(armor) : "");
    }
}

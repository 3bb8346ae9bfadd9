/*
 * Remembers, per player UUID, the inventory and armour arrays taken when he entered the hub, in
 * two maps. storeInventory fills both maps together, while the two remove methods empty them
 * separately. The getters never return null: a player with nothing stored gets an empty contents
 * array or four empty armour slots.
 */
package com.drabenex.magichub;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Keeps a copy of each player's inventory and armour while he is in the hub; a player with no copy
 * gets empty ones.
 */
public class PlayerInventoryManager {
    static PlayerInventoryManager instance = new PlayerInventoryManager();

    public static PlayerInventoryManager getInstance() {
        return instance;
    }

    private final HashMap<UUID, ItemStack[]> contents = new HashMap<>();
    private final HashMap<UUID, ItemStack[]> armorContents = new HashMap<>();

    public void storeInventory(Player player, PlayerInventory inventory) {
        // A second store for the same UUID replaces the arrays kept before.
        contents.put(player.getUniqueId(), inventory.getContents());
        armorContents.put(player.getUniqueId(), inventory.getArmorContents());
    }

    public ItemStack[] getContents(Player player) {
        return contents.getOrDefault(player.getUniqueId(), new ItemStack[0]);
    }

    public ItemStack[] getArmorContents(Player player) {
        return armorContents.getOrDefault(player.getUniqueId(), new ItemStack[4]);
    }

    public void removeContents(Player player) {
        contents.remove(player.getUniqueId());
    }

    public void removeArmorContents(Player player) {
        armorContents.remove(player.getUniqueId());
    }
}

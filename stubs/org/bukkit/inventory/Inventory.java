// Stand-in for the Bukkit API (not the real one): a titled row of item slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String name;
    private final ItemStack[] items;

    public Inventory(String name, int size) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    public String getName() { return name; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
    public void setItem(int index, ItemStack item) { items[index] = item; }
    public ItemStack[] getContents() { return items.clone(); }

    public void setContents(ItemStack[] contents) {
        clear();
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public boolean contains(ItemStack item) {
        return Arrays.asList(items).contains(item);
    }

    /**
     * Bukkit merges into like stacks and returns leftovers; here the item goes whole into the
     * first empty slot, or is lost when none is free.
     */
    public void addItem(ItemStack item) {
        int free = Arrays.asList(items).indexOf(null);
        if (free >= 0) {
            items[free] = item;
        }
    }

    /** One line a filled slot. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append("\n  slot ").append(i).append(": ").append(items[i]);
            }
        }
        return text.toString();
    }
}

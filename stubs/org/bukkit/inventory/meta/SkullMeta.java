// Stand-in for the Bukkit API (not the real one): a player skull's meta, with the head's owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    /**
     * Always true here; Bukkit refuses names over 16 characters.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + " head of " + owner;
    }
}

package com.drabenex.magichub;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Lore lines from a settings file, with their '&' colour codes translated.
 */
public class LoreDecoder {
    private final List<String> lore = new ArrayList<>();

    /**
     * Codes are translated once, here; an empty list gives empty lore and a null list throws.
     */
    public LoreDecoder(List<String> lines) {
        for (String line : lines) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
    }

    public List<String> getLore() {
        return lore;
    }
}

// Stand-in for TitleAPI (not the real plug-in): hands the title on to the player.
package com.connorlinfoot.titleapi;

import org.bukkit.entity.Player;

public class TitleAPI {
    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        // The fade times are ignored here; the real TitleAPI sends them.
        player.sendTitle(title, subtitle);
    }
}

/*
 * Sets the quit broadcast from configuration. For a player leaving from a hub world while
 * clear_hub_inv is on, it also puts back the main and armour contents that the join handler stored
 * in PlayerInventoryManager.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.PlayerInventoryManager;
import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Leave implements Listener {

    public FileConfiguration spawnsettings = SettingsManager.getInstance().getSpawn();

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
        Player player = e.getPlayer();

        String leave_message = SettingsManager.getInstance().getJoinMessage().getString("leave_message");

        // The text none, in any case, suppresses the broadcast; any other text gets the same
        // placeholders and colour codes as the join message.
        if (leave_message.equalsIgnoreCase("none")){
            e.setQuitMessage(null);
        }else{
            leave_message = leave_message.replace("*playerdisplayname*", player.getDisplayName());
            leave_message = leave_message.replace("{playerdisplayname}", player.getDisplayName());
            leave_message = leave_message.replace("*player*", player.getName());
            leave_message = leave_message.replace("{player}", player.getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', leave_message));
        }




        if (SettingsManager.getInstance().getMainConfig().getBoolean("clear_hub_inv")) {
            // Uses the world at quit time, so a player who joined in a hub but left from another
            // world gets nothing restored here.
            if (SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName())) {

                player.getInventory().setContents(PlayerInventoryManager.getInstance().getContents(player));
                player.getInventory().setArmorContents(PlayerInventoryManager.getInstance().getArmorContents(player));

            }
        }


    }


}

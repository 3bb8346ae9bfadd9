/*
 * Runs the hub's join routine in a fixed order: it registers the player's data, saves and empties
 * the inventory in a hub world, sends the configured chat lines and an optional title, teleports
 * to the saved spawn, sets the broadcast join message, and finally applies the hub walk speed and
 * scoreboard. Settings are reread from SettingsManager at each step, except the spawn file, which
 * is held in a field.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.PlayerInventoryManager;
import com.drabenex.magichub.ScoreBoardHandler;
import com.drabenex.magichub.playerdata.PlayerData;
import com.drabenex.magichub.settings.SettingsManager;
import com.connorlinfoot.titleapi.TitleAPI;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener{

    /**
     * Fetched once when the listener is built, so every join reads the spawn keys from this same
     * object.
     */
    public FileConfiguration spawnsettings = SettingsManager.getInstance().getSpawn();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){

        Player player = e.getPlayer();



        PlayerData.getInstance().createPlayer(player);

        if (SettingsManager.getInstance().getMainConfig().getBoolean("clear_hub_inv") && SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName())){
            // Saved before clearing, so the leave handler can restore the items; swapping these
            // two lines would save an empty inventory. Outside the hub nothing is taken.
            PlayerInventoryManager.getInstance().storeInventory(player, player.getInventory());
            player.getInventory().clear();
        }



        // Each configured line gets both the *name* and {name} placeholder styles and then &
        // colour codes, and it goes only to the joining player.
        List<String> joinmessages = SettingsManager.getInstance().getJoinMessage().getStringList("chat_messages");
        for (String message : joinmessages){
            message = message.replace("*playerdisplayname*", player.getDisplayName());
            message = message.replace("{playerdisplayname}", player.getDisplayName());
            message = message.replace("*player*", player.getName());
            message = message.replace("{player}", player.getName());

            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }

        if (SettingsManager.getInstance().getMainConfig().getBoolean("join_title.enabled")) {
            if (Bukkit.getServer().getPluginManager().getPlugin("TitleAPI") != null) {
                // Config times are multiplied by 20 because titles take ticks, so a fadeIn of 2
                // becomes 40 ticks, or two seconds. Without the TitleAPI plugin the title is
                // skipped rather than failing.
                TitleAPI.sendTitle(player, 20 * SettingsManager.getInstance().getMainConfig().getInt("join_title.fadeIn"), 20 * SettingsManager.getInstance().getMainConfig().getInt("join_title.stay"), 20 * SettingsManager.getInstance().getMainConfig().getInt("join_title.fadeOut"), ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getMainConfig().getString("join_title.text")), ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getMainConfig().getString("join_title.subtext")));
            }
        }


        // Teleports only when all six spawn keys exist and the world is loaded, so a half-written
        // spawn file never sends a player to a partial location.
        if (SettingsManager.getInstance().getMainConfig().getBoolean("tp_spawn_join") && spawnsettings.contains("world") && spawnsettings.contains("x") && spawnsettings.contains("y") && spawnsettings.contains("z") && spawnsettings.contains("pitch") && spawnsettings.contains("yaw") && Bukkit.getServer().getWorld(spawnsettings.getString("world")) != null){
            // Location takes yaw before pitch, and both are read as doubles, so they are cast to
            // float here.
            Location loc = new Location(Bukkit.getServer().getWorld(spawnsettings.getString("world")), spawnsettings.getDouble("x"), spawnsettings.getDouble("y"), spawnsettings.getDouble("z"), (float) spawnsettings.getDouble("yaw"), (float) spawnsettings.getDouble("pitch"));
            player.teleport(loc);
        }


        String join_message = SettingsManager.getInstance().getJoinMessage().getString("join_message");
        // The text none, in any case, sets a null join message, which removes the server's join
        // broadcast.
        if (join_message.equalsIgnoreCase("none")){
            e.setJoinMessage(null);
        }else{
            join_message = join_message.replace("*playerdisplayname*", player.getDisplayName());
            join_message = join_message.replace("{playerdisplayname}", player.getDisplayName());
            join_message = join_message.replace("*player*", player.getName());
            join_message = join_message.replace("{player}", player.getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', join_message));
        }

        // This world check runs after the spawn teleport, so it sees the world the player was sent
        // to, whereas the inventory step used the world he joined in.
        if (!SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName()))
            return;
        // Bukkit accepts walk speeds from -1 to 1 and throws outside that range; 0.2 is the normal
        // speed.
        player.setWalkSpeed((float) SettingsManager.getInstance().getMainConfig().getDouble("walk_speed"));
        ScoreBoardHandler.getInstance().setScoreBoard(player);

    }


}

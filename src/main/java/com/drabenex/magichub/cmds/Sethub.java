/*
 * Saves the sending player's current world name, position, pitch and yaw into the spawn settings
 * and writes them to disk. These are the six keys Hub requires. Only players holding
 * magichub.sethub can use it, and console senders are refused because they have no location.
 */
package com.drabenex.magichub.cmds;

import com.drabenex.magichub.MessageManager;
import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Sethub implements CommandExecutor {
    public FileConfiguration spawnsettings = SettingsManager.getInstance().getSpawn();
    public FileConfiguration messagesettings = SettingsManager.getInstance().getMessages();

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            MessageManager.getInstance().severe(sender, messagesettings.getString("no_console"));
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("magichub.sethub")) {
            MessageManager.getInstance().severe(sender, messagesettings.getString("no_permission"));
            return true;
        }
        // Each use overwrites the previous hub, and nothing of the old location is kept.
        spawnsettings.set("world", player.getLocation().getWorld().getName());
        spawnsettings.set("x", player.getLocation().getX());
        spawnsettings.set("y", player.getLocation().getY());
        spawnsettings.set("z", player.getLocation().getZ());
        spawnsettings.set("pitch", player.getLocation().getPitch());
        spawnsettings.set("yaw", player.getLocation().getYaw());
        // Saving once, after all six values are set, writes them together, so the saved file holds
        // a complete location for Hub to read.
        SettingsManager.getInstance().saveSpawn();
        MessageManager.getInstance().good(player, messagesettings.getString("saved_hub"));
        return true;
    }
}

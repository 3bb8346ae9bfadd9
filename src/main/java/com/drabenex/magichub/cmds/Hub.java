/*
 * Teleports the sending player to the hub location that Sethub stores in the spawn settings. Both
 * config objects are fetched once, when this executor is created, and reused for every command.
 * First it checks, in order, that the sender is a player, that they hold magichub.hub, that all
 * six keys are present and that the named world is loaded. At the first failure it replies with a
 * message and stops.
 */
package com.drabenex.magichub.cmds;

import com.drabenex.magichub.MessageManager;
import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Hub implements CommandExecutor {
    public FileConfiguration spawnsettings = SettingsManager.getInstance().getSpawn();
    public FileConfiguration messagesettings = SettingsManager.getInstance().getMessages();

    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            MessageManager.getInstance().severe(sender, messagesettings.getString("no_console"));
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("magichub.hub")) {
            MessageManager.getInstance().severe(sender, messagesettings.getString("no_permission"));
            return true;
        }
        // A partly written spawn file, for example one with coordinates but no yaw, is refused
        // here rather than teleporting with missing values read as zero.
        if (!spawnsettings.contains("world") || !spawnsettings.contains("x") || !spawnsettings.contains("y") || !spawnsettings.contains("z") || !spawnsettings.contains("pitch") || !spawnsettings.contains("yaw")) {
            MessageManager.getInstance().severe(sender, messagesettings.getString("lack_data"));
            return true;
        }
        // If the saved world is not loaded, this yields null and the player is refused.
        World world = Bukkit.getServer().getWorld(spawnsettings.getString("world"));
        if (world == null) {
            MessageManager.getInstance().severe(sender, messagesettings.getString("lack_data"));
            return true;
        }
        double x = spawnsettings.getDouble("x");
        double y = spawnsettings.getDouble("y");
        double z = spawnsettings.getDouble("z");
        // Yaw and pitch are read back as doubles and narrowed to the floats that Location takes.
        float yaw = (float) spawnsettings.getDouble("yaw");
        float pitch = (float) spawnsettings.getDouble("pitch");
        Location loc = new Location(world, x, y, z, yaw, pitch);
        player.teleport(loc);
        MessageManager.getInstance().good(player, messagesettings.getString("tp_hub"));
        return true;
    }
}

// Stand-in for the Bukkit API (not the real one): runs a command of plugin.yml.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}

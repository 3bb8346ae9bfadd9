package com.drabenex.magichub;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Sends replies in green when a command worked and in red when it did not; '&' colour codes in the
 * message files are translated.
 */
public class MessageManager {
    static MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * The colour comes first, so a code in the message overrides it from that point on.
     */
    public void good(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', message));
    }

    public void severe(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', message));
    }
}

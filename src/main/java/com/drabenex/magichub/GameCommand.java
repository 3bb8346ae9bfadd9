package com.drabenex.magichub;

import org.bukkit.command.CommandSender;

/**
 * A /magichub sub-command; args are the words after its alias.
 */
public abstract class GameCommand {
    /**
     * Called only once an alias has matched; args may be empty and are not checked.
     */
    public abstract void onCommand(CommandSender sender, String[] args);
}

/*
 * Dispatches /magichub by checking the first argument, lower-cased, against each sub-command's
 * CommandInfo aliases in list order. The first match gets the remaining arguments and stops the
 * search. With no argument, or one that matches nothing, every sub-command's usage line is sent
 * instead.
 */
package com.drabenex.magichub;

import com.drabenex.magichub.cmds.Addxp;
import com.drabenex.magichub.cmds.Reload;
import com.drabenex.magichub.cmds.Removexp;
import com.drabenex.magichub.cmds.Setxp;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Runs /magichub: the sub-command whose alias is the first word gets the remaining words; no word
 * or an unknown one lists every sub-command's usage and description.
 */
public class CommandManager implements CommandExecutor {
    /**
     * The order of this list sets both which sub-command is tried first and the order of the usage
     * lines.
     */
    private final List<GameCommand> commands = Arrays.asList(new Setxp(), new Addxp(), new Removexp(), new Reload());

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        for (GameCommand command : commands) {
            CommandInfo info = command.getClass().getAnnotation(CommandInfo.class);
            // Only args[0] is lower-cased, so an alias must be written in lower case to ever
            // match. With no arguments this test fails for every sub-command, and control falls
            // through to the listing.
            if (args.length > 0 && Arrays.asList(info.aliases()).contains(args[0].toLowerCase())) {
                command.onCommand(sender, Arrays.copyOfRange(args, 1, args.length));
                return true;
            }
        }
        for (GameCommand command : commands) {
            CommandInfo info = command.getClass().getAnnotation(CommandInfo.class);
            MessageManager.getInstance().good(sender, "/" + label + " " + info.usage() + " - " + info.description());
        }
        return true;
    }
}

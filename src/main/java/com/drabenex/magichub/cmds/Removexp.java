/*
 * Handles the removexp command, which mirrors addxp. It checks permission for player senders,
 * needs exactly a player name and an amount, and takes the amount from that online player's XP
 * through PlayerData. It then redraws their sidebar and confirms.
 */
package com.drabenex.magichub.cmds;

import com.drabenex.magichub.CommandInfo;
import com.drabenex.magichub.GameCommand;
import com.drabenex.magichub.MessageManager;
import com.drabenex.magichub.ScoreBoardHandler;
import com.drabenex.magichub.playerdata.PlayerData;
import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(description = "Remove xp from a player", usage = "removexp <player> <amount>", aliases = {"removexp", "remxp"})
public class Removexp extends GameCommand {

    public void onCommand(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!player.hasPermission("magichub.removexp")) {
                MessageManager.getInstance().severe(player, SettingsManager.getInstance().getMessages().getString("no_permission"));
                return;
            }
        }
        // Any argument count other than two, such as a missing amount, is refused with lack_data
        // before the player lookup.
        if (args.length != 2) {
            MessageManager.getInstance().severe(sender, SettingsManager.getInstance().getMessages().getString("lack_data"));
            return;
        }
        Player target = Bukkit.getServer().getPlayer(args[0]);
        // A name of no online player is refused before any XP is touched.
        if (target == null) {
            MessageManager.getInstance().severe(sender, SettingsManager.getInstance().getMessages().getString("lack_data"));
            return;
        }
        // The amount is parsed as a double. A value like "abc" makes Double.valueOf throw
        // NumberFormatException, which this method does not catch, so the XP stays unchanged and
        // no confirmation is sent.
        PlayerData.getInstance().removeXP(target, Double.valueOf(args[1]));
        // The sidebar is rebuilt straight after the change so the lowered XP shows at once.
        if(Bukkit.getServer().getOnlinePlayers().contains(target)) {
            ScoreBoardHandler.getInstance().setScoreBoard(target);
        }
        MessageManager.getInstance().good(sender, SettingsManager.getInstance().getMessages().getString("removed_xp"));
    }
}

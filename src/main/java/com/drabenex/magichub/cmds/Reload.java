/*
 * Reloads each settings file the plugin reads and refreshes the cached default XP. It then redraws
 * the sidebar of every online player so that new titles, lines and placeholders appear at once.
 * Player senders need magichub.reload; other senders are not checked.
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

@CommandInfo(description = "Reload the plugin", usage = "reload", aliases = {"reload", "rel"})
public class Reload extends GameCommand {

    public void onCommand(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!player.hasPermission("magichub.reload")) {
                MessageManager.getInstance().severe(player, SettingsManager.getInstance().getMessages().getString("no_permission"));
                return;
            }
        }
        SettingsManager.getInstance().reloadMainConfig();
        // This is read right after the main config reloads, so the new default_xp value is picked
        // up; reading it before reloadMainConfig would keep the old value.
        PlayerData.defaultXP = SettingsManager.getInstance().getMainConfig().getDouble("default_xp");
        SettingsManager.getInstance().reloadJoinMessage();
        SettingsManager.getInstance().reloadMessages();
        SettingsManager.getInstance().reloadPlayersFile();
        SettingsManager.getInstance().reloadScoreBoard();
        SettingsManager.getInstance().reloadSpawn();
        SettingsManager.getInstance().reloadServerSelector();
        SettingsManager.getInstance().reloadPlayerInfo();
        SettingsManager.getInstance().reloadXPStore();
        // The redraw comes after all the reloads, so each board is built from the fresh scoreboard
        // and main config. A player in a world not listed in enabled_world, or on a server with
        // scoreboards disabled, keeps their current board.
        for(Player p : Bukkit.getServer().getOnlinePlayers()) {
            ScoreBoardHandler.getInstance().setScoreBoard(p);
        }
        // The reply is looked up after reloadMessages, so it uses the newly loaded text.
        MessageManager.getInstance().good(sender, SettingsManager.getInstance().getMessages().getString("reloaded_config"));
    }
}

/*
 * Builds a sidebar scoreboard for one player from the scoreboard settings, and redraws it either
 * on demand or from a repeating server task. startUpdateInterval schedules a task that calls
 * setScoreBoard for every online player, and the XP and reload commands call setScoreBoard
 * directly after they change data or settings. Each call builds a fresh board, so nothing is
 * carried over between redraws, and the shared instance has no fields of its own. clearScoreBoard
 * replaces the player's board with an empty one.
 */
package com.drabenex.magichub;

import com.drabenex.magichub.playerdata.PlayerData;
import com.drabenex.magichub.settings.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ScoreBoardHandler {
    /**
     * Shared instance, created when the class loads and returned by getInstance.
     */
    static ScoreBoardHandler instance = new ScoreBoardHandler();

    public static ScoreBoardHandler getInstance() {
        return instance;
    }

    /**
     * An interval of -1 in the scoreboard settings turns periodic redraws off. Otherwise the value
     * is in seconds and is converted at 20 ticks per second, so 5 gives a redraw every 100 ticks.
     * The first run waits 40 ticks, which is two seconds.
     */
    public void startUpdateInterval() {
        int interval = SettingsManager.getInstance().getScoreBoard().getInt("interval");
        if (interval == -1) {
            return;
        }
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        scheduler.scheduleSyncRepeatingTask(MainClass.getPlugin(), new Runnable() {

            public void run() {
                for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                    setScoreBoard(player);
                }
            }
        }, 40, interval * 20);
    }

    public void setScoreBoard(Player player) {
        // The world check runs before the enabled flag, and if either check fails, the board the
        // player already has is left as it is.
        List<String> enabledworlds = SettingsManager.getInstance().getMainConfig().getStringList("enabled_world");
        if (!enabledworlds.contains(player.getWorld().getName())) {
            return;
        }
        if (!SettingsManager.getInstance().getScoreBoard().getBoolean("enabled")) {
            return;
        }
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getNewScoreboard();

        // The dummy criterion means the scores change only through this method, never from game
        // statistics.
        Objective objective = board.registerNewObjective("test", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getScoreBoard().getString("title")));

        List<String> scoreboard = SettingsManager.getInstance().getScoreBoard().getStringList("scoreboard");
        // Scores count down from the number of lines. With three configured lines they get 3, 2
        // and 1, and the sidebar, which shows the highest score first, lists them in their
        // configured order.
        int lines = scoreboard.size();
        for (String line : scoreboard) {
            //player name
            line = line.replace("*player*", player.getName());
            line = line.replace("{player}", player.getName());
            //player display name
            line = line.replace("*playerdisplayname*", player.getDisplayName());
            line = line.replace("{playerdisplayname}", player.getDisplayName());
            //player xp
            line = line.replace("*xp*", String.valueOf(PlayerData.getInstance().getXP(player)));
            line = line.replace("{exp}", String.valueOf(PlayerData.getInstance().getXP(player)));
            line = line.replace("{xp}", String.valueOf(PlayerData.getInstance().getXP(player)));
            //PermissionsEx
            if (Bukkit.getServer().getPluginManager().getPlugin("PermissionsEx") != null) {
                PermissionUser user = PermissionsEx.getUser(player);
                line = line.replace("{prefix}", user.getPrefix(player.getWorld().getName()));
                line = line.replace("{suffix}", user.getSuffix(player.getWorld().getName()));
            }
            //time
            Date date = new Date();
            // Hour and minute on a 24-hour clock in the server's default time zone, for example
            // 14:05.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            line = line.replace("{time}", sdf.format(date));
            //placeholderapi
            if (Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
                line = PlaceholderAPI.setPlaceholders(player, line);
            }
            //make score
            Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', line));
            score.setScore(lines);
            lines--;
        }

        player.setScoreboard(board);
    }

    /**
     * Gives the player a new empty scoreboard, which removes the sidebar this class drew.
     */
    public void clearScoreBoard(Player player) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        player.setScoreboard(manager.getNewScoreboard());
    }
}

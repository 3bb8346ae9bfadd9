/*
 * Stores each player's XP and double-jump flag in the players file from SettingsManager, under the
 * keys players.<uuid>.xp and players.<uuid>.double_jump. Each write sets one key and then saves
 * the whole file at once, while reads use the loaded data and save nothing.
 */
package com.drabenex.magichub.playerdata;

import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.entity.Player;

public class FileFetcher implements PlayerDataInterface {
    
    public void createPlayer(Player player)
    {
        // Only the xp key decides whether the player is new, so a player who already has XP keeps
        // their stored double_jump value.
        if(SettingsManager.getInstance().getPlayersFile().getString("players." + player.getUniqueId().toString() + ".xp") == null)
        {
            SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".xp", PlayerData.defaultXP);
            SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".double_jump", true);
            SettingsManager.getInstance().savePlayersFile();
        }
    }
    
    public double getXP(Player player)
    {
        // getDouble gives 0 when the key is absent, for example before createPlayer has run.
        return SettingsManager.getInstance().getPlayersFile().getDouble("players." + player.getUniqueId().toString() + ".xp");
    }
    
    public void setXP(Player player, double xp)
    {
        SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".xp", xp);
        SettingsManager.getInstance().savePlayersFile();
    }
    
    public void addXP(Player player, double xp)
    {
        // Reads the current value and writes the sum, so 10 stored plus 5 gives 15. removeXP below
        // does the same with subtraction and has no lower bound, so 10 minus 15 stores -5.
        SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".xp", getXP(player) + xp);
        SettingsManager.getInstance().savePlayersFile();
    }
    
    public void removeXP(Player player, double xp)
    {
        SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".xp", getXP(player) - xp);
        SettingsManager.getInstance().savePlayersFile();
    }
    
    public void setDoubleJump(Player player, boolean double_jump)
    {
        SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".double_jump", double_jump);
        SettingsManager.getInstance().savePlayersFile();
    }

    public boolean getDoubleJump(Player player) {
        // Gives false when the key is missing and no default is set.
        return SettingsManager.getInstance().getPlayersFile().getBoolean("players." + player.getUniqueId().toString() + ".double_jump");
    }
}

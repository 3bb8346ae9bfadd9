/*
 * Declares the XP and double-jump operations that both the file store and the MySQL store
 * implement, each taking the player it applies to.
 */
package com.drabenex.magichub.playerdata;

import org.bukkit.entity.Player;

public interface PlayerDataInterface {
    void createPlayer(Player player);
    
    double getXP(Player player);
    void setXP(Player player, double xp);
    void addXP(Player player, double xp);
    void removeXP(Player player, double xp);
    
    void setDoubleJump(Player player, boolean double_jump);
    boolean getDoubleJump(Player player);
}

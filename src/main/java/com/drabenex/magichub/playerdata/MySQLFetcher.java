/*
 * Stores the same XP and double-jump data as rows of the players table through MySQLHandler, one
 * row per player keyed by the UUID string. Each method builds a SQL string from the UUID and the
 * value and passes it to the handler. The handler opens the connection on demand and logs failures
 * instead of throwing them. Reads use the first row that selectRS has already moved onto.
 */
package com.drabenex.magichub.playerdata;

import com.drabenex.magichub.Debugger;
import com.drabenex.magichub.settings.MySQLHandler;

import java.sql.SQLException;

import org.bukkit.entity.Player;

public class MySQLFetcher implements PlayerDataInterface {
    
    public void createPlayer(Player player)
    {
        Debugger.debug("Atempting to start player creation...");
        // selectB is true when at least one row matches, so an existing player is left alone. It
        // is also false on a database error, and in that case the insert is still attempted.
        if(MySQLHandler.getInstance().selectB("select id from players where uuid='" + player.getUniqueId().toString() + "'")) return;
        Debugger.debug("Started player creation...");
        // double_jump is not given here, so the new row takes the column default TRUE that
        // createTables adds.
        MySQLHandler.getInstance().insert("insert into players (uuid, xp)\n" + "values ('" + player.getUniqueId().toString() + "', '" + PlayerData.defaultXP + "');");
        Debugger.debug("Player creation finished...");
    }
    
    public double getXP(Player player)
    {
        try {
            return MySQLHandler.getInstance().selectRS("SELECT * FROM players WHERE uuid='" + player.getUniqueId().toString() + "'").getDouble("xp");
        } catch (SQLException ex) {
            Debugger.debug(ex.toString());
            // Falls back to 0 XP when reading the cached row fails.
            return 0;
        }
    }
    
    public void setXP(Player player, double xp)
    {
        MySQLHandler.getInstance().update("UPDATE players SET xp = '" + xp + "' WHERE uuid = '" + player.getUniqueId().toString() + "'");
    }
    
    public void addXP(Player player, double xp)
    {
        // The new total is computed in Java from a fresh read, so 10 plus 5 is sent as '15.0'.
        // removeXP does the same with subtraction.
        MySQLHandler.getInstance().update("UPDATE players SET xp = '" + (getXP(player) + xp) + "' WHERE uuid = '" + player.getUniqueId().toString() + "'");
    }
    
    public void removeXP(Player player, double xp)
    {
        MySQLHandler.getInstance().update("UPDATE players SET xp = '" + (getXP(player) - xp) + "' WHERE uuid = '" + player.getUniqueId().toString() + "'");
    }
    
    public void setDoubleJump(Player player, boolean double_jump)
    {
        // unquoted so MySQL reads TRUE/FALSE as boolean literals
        MySQLHandler.getInstance().update("UPDATE players SET double_jump = " + double_jump + " WHERE uuid = '" + player.getUniqueId().toString() + "'");
    }
    
    public boolean getDoubleJump(Player player) {
        try {
            return MySQLHandler.getInstance().selectRS("SELECT * FROM players WHERE uuid='" + player.getUniqueId().toString() + "'").getBoolean("double_jump");
        } catch (SQLException ex) {
            Debugger.debug(ex.toString());
            // Falls back to double jump on when the read fails.
            return true;
        }
    }
    
}

/*
 * Picks the player data store: getInstance builds a new MySQL fetcher when mysql is true and a new
 * file fetcher otherwise.
 */
package com.drabenex.magichub.playerdata;

public class PlayerData {
    public static double defaultXP;
    public static boolean mysql;
    
    public static PlayerDataInterface getInstance()
    {
        if(mysql)
            return new MySQLFetcher();
        else
            return new FileFetcher();
    }
    
}

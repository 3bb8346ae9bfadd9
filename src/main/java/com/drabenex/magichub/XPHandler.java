/*
 * Keeps each player's XP in an in-memory map loaded from and written back to the players file
 * under "players.<uuid>.xp". setup must run for a player before addXP or removeXP, since both
 * unbox the stored value and an absent entry throws NullPointerException.
 */
package com.drabenex.magichub;

import com.drabenex.magichub.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class XPHandler {
	
	static XPHandler instance = new XPHandler();
	
	public static XPHandler getInstance() {
		return instance;
	}
	
	public HashMap<Player, Double> xp = new HashMap<>();
	
	public void setup(Player player) {
		// A player with no stored XP gets 0.0 written and saved first, so the read below finds a
		// value.
		if (!SettingsManager.getInstance().getPlayersFile().contains("players." + player.getUniqueId().toString() + ".xp" )) {
			SettingsManager.getInstance().getPlayersFile().set("players." + player.getUniqueId().toString() + ".xp", 0.0);
			SettingsManager.getInstance().savePlayersFile();
		}
		
		Double PlayerXP = SettingsManager.getInstance().getPlayersFile().getDouble("players." + player.getUniqueId().toString() + ".xp");
		xp.put(player, PlayerXP);
	}
	
	public Double getXP(Player player) {
		return xp.get(player);
	}
	
	public void setXP(Player player, Double value) {
		xp.put(player, value);
	}
	
	public void addXP(Player player, Double value) {
		Double PlayerXP = xp.get(player);
		PlayerXP = PlayerXP + value;
		xp.put(player, PlayerXP);
	}
	
	public void removeXP(Player player, Double value) {
		Double PlayerXP = xp.get(player);
		// There is no lower bound, so 1.0 minus 3.0 stores -2.0.
		PlayerXP = PlayerXP - value;
		xp.put(player, PlayerXP);
	}

	/**
	 * Sets values but never calls savePlayersFile, so the file on disk is unchanged until a later
	 * save.
	 */
	public void saveXP() {
		for (Map.Entry<Player, Double> entry : this.xp.entrySet()) {
			SettingsManager.getInstance().getPlayersFile().set("players." + entry.getKey().getUniqueId().toString() + ".xp", entry.getValue());
		}
	}
}

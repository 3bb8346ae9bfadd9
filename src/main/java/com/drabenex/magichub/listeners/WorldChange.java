/*
 * Keeps hub state in step when a player changes world, treating every world listed under
 * enabled_world as the hub. Entering a hub world sets walk speed, scoreboard and the three hub
 * items, optionally after saving and clearing the inventory. Entering any other world resets walk
 * speed, clears the scoreboard and ends MagicClock hiding. When clearing is on and the player came
 * from the hub, it also puts the saved inventory back.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.PlayerInventoryManager;
import com.drabenex.magichub.ScoreBoardHandler;
import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChange implements Listener {

	@EventHandler
	public void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
		Player player = e.getPlayer();
		// Taken from the world just left, so moving between two hub worlds neither saves nor
		// restores.
		boolean fromHub = SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(e.getFrom().getName());
		if (SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName())) {
			// Coming into the hub from elsewhere saves and clears the inventory, as a join does.
			if (SettingsManager.getInstance().getMainConfig().getBoolean("clear_hub_inv") && !fromHub) {
				PlayerInventoryManager.getInstance().storeInventory(player, player.getInventory());
				player.getInventory().clear();
			}
			player.setWalkSpeed((float) SettingsManager.getInstance().getMainConfig().getDouble("walk_speed"));
			ScoreBoardHandler.getInstance().setScoreBoard(player);
			ServerSelector.getInstance().giveServerSelector(player);
			MagicClock.getInstance().giveMagicClock(player);
			PlayerInfo.getInstance().givePlayerInfo(player);
		} else {
			// 0.2 is Bukkit's default walk speed.
			player.setWalkSpeed(0.2F);
			ScoreBoardHandler.getInstance().clearScoreBoard(player);
			if (MagicClock.getInstance().usingClock.contains(e.getPlayer().getName())) {
				MagicClock.getInstance().usingClock.remove(e.getPlayer().getName());
				// Makes every other online player visible to this player again.
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (p != e.getPlayer()) {
						e.getPlayer().showPlayer(p);
					}
				}
			}
			// Only a player leaving the hub with clearing on has a saved inventory to get back.
			if (!SettingsManager.getInstance().getMainConfig().getBoolean("clear_hub_inv") || !fromHub)
				return;
			player.getInventory().clear();
			player.getInventory().setContents(PlayerInventoryManager.getInstance().getContents(player));
			player.getInventory().setArmorContents(PlayerInventoryManager.getInstance().getArmorContents(player));
			// The saved copies are dropped after restoring so a later exit cannot reapply them.
			PlayerInventoryManager.getInstance().removeContents(player);
			PlayerInventoryManager.getInstance().removeArmorContents(player);
		}
	}
}

/*
 * Runs an experience-point shop as a configurable chest menu. getInventory builds the menu from
 * the xpstore configuration, and getXPStoreItem supplies the item that stands for the store.
 * Clicks in an inventory titled like xpstore.title are cancelled. If the player's PlayerData XP
 * covers the clicked entry's price, its player and console commands run, the price is deducted,
 * the scoreboard refreshes and a message is sent. The menu is closed after every click in it.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.MessageManager;
import com.drabenex.magichub.ScoreBoardHandler;
import com.drabenex.magichub.playerdata.PlayerData;
import com.drabenex.magichub.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("deprecation")
public class XPStore implements Listener {

	public static XPStore instance = new XPStore();

	public static XPStore getInstance() {
		return instance;
	}

	public Inventory inv;

	public Inventory getInventory() {
		// xpstore.size counts rows, so 4 gives 36 slots; the title comes from xpstore.displayname.
		inv = Bukkit.getServer().createInventory(null, 9 * SettingsManager.getInstance().getXPStore().getInt("xpstore.size"), ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getXPStore().getString("xpstore.displayname")));
		// Same build as the server selector menu but with no background fill, so unconfigured
		// slots stay empty; listed names without a section are skipped and a shared slot keeps the
		// later entry.
		for (String string : SettingsManager.getInstance().getXPStore().getStringList("xpstore.itemsinxpstorelist")) {
			if (SettingsManager.getInstance().getXPStore().contains("xpstore.itemsinxpstore." + string)) {
				ItemStack item = new ItemStack(Material.valueOf(SettingsManager.getInstance().getXPStore().getString("xpstore.itemsinxpstore." + string + ".material")), SettingsManager.getInstance().getXPStore().getInt("xpstore.itemsinxpstore." + string + ".amount"), (short) (SettingsManager.getInstance().getXPStore().getInt("xpstore.itemsinxpstore." + string + ".durabilty")));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getXPStore().getString("xpstore.itemsinxpstore." + string + ".displayname")));
				List<String> lorelist = new ArrayList<String>();
				for (String lore : SettingsManager.getInstance().getXPStore().getStringList("xpstore.itemsinxpstore." + string + ".lore")) {
					lorelist.add(ChatColor.translateAlternateColorCodes('&', lore));
				}
				meta.setLore(lorelist);
				item.setItemMeta(meta);
				inv.setItem(SettingsManager.getInstance().getXPStore().getInt("xpstore.itemsinxpstore." + string + ".slot"), item);
			}
		}
		return inv;
	}

	public ItemStack getXPStoreItem() {
		// When the store is disabled a plain gold ingot with no custom name comes back, so callers
		// always receive an item.
		if (SettingsManager.getInstance().getXPStore().getBoolean("xpstore.enabled")) {
			ItemStack xpstore = new ItemStack(Material.valueOf(SettingsManager.getInstance().getXPStore().getString("xpstore.item")), 1);
			ItemMeta meta = xpstore.getItemMeta();
			// Uses the same key as the menu title, so the item is named like the store.
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getXPStore().getString("xpstore.displayname")));
			xpstore.setItemMeta(meta);
			return xpstore;
		}
		return new ItemStack(Material.GOLD_INGOT, 1);
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player)) return;
		Player player = (Player) e.getWhoClicked();
		if (!ChatColor.stripColor(e.getInventory().getName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getXPStore().getString("xpstore.title"))))) return;
		// Cancelled, so no display item is taken out of the store or put into it.
		e.setCancelled(true);
		for(String item : SettingsManager.getInstance().getXPStore().getStringList("xpstore.itemsinxpstorelist")){
			// The raw slot, so a slot of the player's own inventory never buys anything.
			if(e.getRawSlot() != SettingsManager.getInstance().getXPStore().getInt("xpstore.itemsinxpstore." + item + ".slot")) continue;
			// The balance must reach the price, so 50 XP buys an item priced 50.0 but not one
			// priced 50.5; on failure nothing runs and only the not_enough_xp message is sent.
			if(PlayerData.getInstance().getXP(player) >= SettingsManager.getInstance().getXPStore().getDouble("xpstore.itemsinxpstore." + item + ".xpprice")){
				for (String playercommand : SettingsManager.getInstance().getXPStore().getStringList("xpstore.itemsinxpstore." + item + ".playercommands")) {
		            // Both placeholder spellings are replaced with the player's name before
		            // running.
		            playercommand = playercommand.replace("*player*", player.getName());
		            playercommand = playercommand.replace("{player}", player.getName());
		            player.performCommand(playercommand);
		        }
		        for (String consolecommand : SettingsManager.getInstance().getXPStore().getStringList("xpstore.itemsinxpstore." + item + ".consolecommands")) {
		            consolecommand = consolecommand.replace("*player*", player.getName());
		            consolecommand = consolecommand.replace("{player}", player.getName());
		            // Console commands run with the server's console sender, after all player
		            // commands.
		            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), consolecommand);
		        }
		        // XP is taken after the commands run, and the scoreboard is redrawn so the new
		        // balance shows.
		        PlayerData.getInstance().removeXP(player, SettingsManager.getInstance().getXPStore().getDouble("xpstore.itemsinxpstore." + item + ".xpprice"));
		        ScoreBoardHandler.getInstance().setScoreBoard(player);
		        MessageManager.getInstance().good(player, SettingsManager.getInstance().getMessages().getString("buy_xpstore"));
			}else{
				MessageManager.getInstance().severe(player, SettingsManager.getInstance().getMessages().getString("not_enough_xp"));
			}
		}
		// Like the server selector, the menu closes after any click in it, even on an empty slot.
		player.updateInventory();
		player.closeInventory();
	}
	
	@EventHandler
	public void onInventoryMoveItem(InventoryMoveItemEvent e) {
		// Cancels inventory-to-inventory moves out of an inventory titled with
		// xpstore.displayname.
		if (!ChatColor.stripColor(e.getSource().getName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getXPStore().getString("xpstore.displayname"))))) return;
		e.setCancelled(true);
	}
}

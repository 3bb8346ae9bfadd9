/*
 * Builds and serves a configurable server-selector menu for hub players. On join, a selector item
 * goes into a configured hotbar slot when the player is in a world listed under enabled_world.
 * Right-clicking an item of the configured material and display name opens a menu rebuilt from the
 * serverselector configuration each time. A click in any inventory whose colour-stripped title
 * equals the configured title is cancelled and runs the clicked entry's commands. It may then send
 * the player and a server name to ServerManager, and the menu closes.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.LoreDecoder;
import com.drabenex.magichub.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("deprecation")
public class ServerSelector implements Listener {

	public static ServerSelector instance = new ServerSelector();

	public static ServerSelector getInstance() {
		return instance;
	}

	/**
	 * Holds the inventory from the most recent getInventory call; each call replaces it.
	 */
	public Inventory inv;

	public Inventory getInventory() {
		// Size is rows times nine, so rows 3 gives 27 slots; the translated title is what the
		// click and move handlers later match with colours stripped.
		inv = Bukkit.getServer().createInventory(null, 9 * SettingsManager.getInstance().getServerSelector().getInt("serverselector.rows"), ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getServerSelector().getString("serverselector.title")));
		// Listed names without an itemsinselector section are skipped, and two entries sharing a
		// slot leave the later one there.
		for (String string : SettingsManager.getInstance().getServerSelector().getStringList("serverselector.itemsinselectorlist")) {
			if (SettingsManager.getInstance().getServerSelector().contains("serverselector.itemsinselector." + string)) {
				ItemStack item = new ItemStack(Material.valueOf(SettingsManager.getInstance().getServerSelector().getString("serverselector.itemsinselector." + string + ".material")), SettingsManager.getInstance().getServerSelector().getInt("serverselector.itemsinselector." + string + ".amount"), (short) (SettingsManager.getInstance().getServerSelector().getInt("serverselector.itemsinselector." + string + ".durabilty")));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getServerSelector().getString("serverselector.itemsinselector." + string + ".displayname")));
				List<String> lorelist = new ArrayList<String>();
				for (String lore : SettingsManager.getInstance().getServerSelector().getStringList("serverselector.itemsinselector." + string + ".lore")) {
					lorelist.add(ChatColor.translateAlternateColorCodes('&', lore));
				}
				meta.setLore(lorelist);
				item.setItemMeta(meta);
				inv.setItem(SettingsManager.getInstance().getServerSelector().getInt("serverselector.itemsinselector." + string + ".slot"), item);
			}
		}
		// Runs after the entries are placed so only slots still empty get the filler; "none" in
		// any letter case turns the fill off.
		if (!SettingsManager.getInstance().getServerSelector().getString("serverselector.background").equalsIgnoreCase("none")) {
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) == null) {
					inv.setItem(i, new ItemStack(Material.valueOf(SettingsManager.getInstance().getServerSelector().getString("serverselector.background")), 1, (short) (SettingsManager.getInstance().getServerSelector().getInt("serverselector.durabilty"))));
				}
			}
		}
		return inv;
	}

	public void giveServerSelector(Player player) {
		// Outside every enabled_world the player gets nothing; WorldChange calls this again on
		// entering a hub world.
		if (!SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName())) return;
		if (!SettingsManager.getInstance().getServerSelector().getBoolean("serverselector.enabled")) return;
		ItemStack selector = new ItemStack(Material.valueOf(SettingsManager.getInstance().getServerSelector().getString("serverselector.item")), 1);
		ItemMeta meta = selector.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getServerSelector().getString("serverselector.displayname")));
		meta.setLore(new LoreDecoder(SettingsManager.getInstance().getServerSelector().getStringList("serverselector.lore")).getLore());
		selector.setItemMeta(meta);
		// Overwrites whatever the player holds in the configured slot.
		player.getInventory().setItem(SettingsManager.getInstance().getServerSelector().getInt("serverselector.slot"), selector);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		giveServerSelector(e.getPlayer());
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (!e.hasItem()) return;
			// Only material and colour-stripped display name are compared, not lore, so any item
			// of that material renamed to the same text also opens the menu.
			if (e.getItem().getType() != Material.valueOf(SettingsManager.getInstance().getServerSelector().getString("serverselector.item"))) return;
			if (e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasDisplayName() && ChatColor.stripColor(e.getItem().getItemMeta().getDisplayName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getServerSelector().getString("serverselector.displayname"))))) {
				// The menu is rebuilt on every open, so each open reflects the configuration as
				// read at that moment.
				player.openInventory(getInventory());
			}
		}
	}

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player)) return;
		Player player = (Player) e.getWhoClicked();
		// Only the title identifies the menu, so another inventory with the same stripped title is
		// handled as the selector too.
		if (!ChatColor.stripColor(e.getInventory().getName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getServerSelector().getString("serverselector.title"))))) return;
		// Cancelled, so no item is taken out of the menu or put into it.
		e.setCancelled(true);
		for (String item : SettingsManager.getInstance().getServerSelector().getStringList("serverselector.itemsinselectorlist")) {
			// An entry acts only when the clicked raw slot equals its configured slot, so a slot of
			// the player's own inventory never matches; several entries set to the same slot all run.
			if (e.getRawSlot() != SettingsManager.getInstance().getServerSelector().getInt("serverselector.itemsinselector." + item + ".slot")) continue;
			for (String command : SettingsManager.getInstance().getServerSelector().getStringList("serverselector.itemsinselector." + item + ".commands")) {
				player.performCommand(command);
			}
			// A bungeeserver of "none" in any letter case means commands only; any other value
			// goes to ServerManager.changeServer after the commands.
			if (!SettingsManager.getInstance().getServerSelector().getString("serverselector.itemsinselector." + item + ".bungeeserver").equalsIgnoreCase("none")) {
				ServerManager.getInstance().changeServer(player, SettingsManager.getInstance().getServerSelector().getString("serverselector.itemsinselector." + item + ".bungeeserver"));
			}
		}
		// Reached after every click in the menu, matched or not, so clicking the background or an
		// empty slot also closes it.
		player.updateInventory();
		player.closeInventory();
	}

	@EventHandler
	public void onInventoryMoveItem(InventoryMoveItemEvent e) {
		// Also blocks transfers such as hopper moves that never go through a click.
		if (!ChatColor.stripColor(e.getSource().getName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getServerSelector().getString("serverselector.title"))))) return;
		e.setCancelled(true);
	}
}

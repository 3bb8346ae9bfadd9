/*
 * Provides a profile menu opened from a player-head item. On join, givePlayerInfo puts a head
 * owned by the player into a configured slot. Right-clicking a head whose stripped name matches
 * the configured displayname opens a single-chest menu with that same title, holding an optional
 * XP item, the XP store item and close icons. The click and move handlers find the menu only by
 * comparing stripped titles, cancel all item movement in it, and act on fixed raw slots.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.LoreDecoder;
import com.drabenex.magichub.MessageManager;
import com.drabenex.magichub.playerdata.PlayerData;
import com.drabenex.magichub.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerInfo implements Listener {

    public static PlayerInfo instance = new PlayerInfo();

    public static PlayerInfo getInstance(){return instance;}


    public void givePlayerInfo(Player player){
        if (!SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName()))
            return;

        if (!SettingsManager.getInstance().getPlayerInfo().getBoolean("enabled"))
            return;


        // The data value is the PLAYER skull type's enum position, which selects a player head;
        // setOwner then gives it this player's skin.
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
        SkullMeta meta = (SkullMeta) skull.getItemMeta();

        meta.setOwner(player.getName());
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getPlayerInfo().getString("displayname")));
        meta.setLore(new LoreDecoder(SettingsManager.getInstance().getPlayerInfo().getStringList("lore")).getLore());
        skull.setItemMeta(meta);
        // The slot is set without a contains check, so each join replaces whatever is in it.
        player.getInventory().setItem(SettingsManager.getInstance().getPlayerInfo().getInt("slot"), skull);
    }
    

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        givePlayerInfo(e.getPlayer());
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e){
        Player player = e.getPlayer();
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK){
            return;
        }

        if (!e.hasItem())
            return;

        if (e.getItem().getType() != Material.SKULL_ITEM)
            return;

        // Only the name is compared, so any head renamed to the same text, ignoring colours, opens
        // the menu.
        if (e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasDisplayName() && ChatColor.stripColor(e.getItem().getItemMeta().getDisplayName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',SettingsManager.getInstance().getPlayerInfo().getString("displayname"))))){

        }
        else
            return;


        // A CHEST-type inventory has 27 slots in three rows of nine, which is why the corner slots
        // below are 0, 8, 18 and 26.
        Inventory inv = Bukkit.getServer().createInventory(player, InventoryType.CHEST, ChatColor.translateAlternateColorCodes('&',SettingsManager.getInstance().getPlayerInfo().getString("displayname")));

        if (SettingsManager.getInstance().getPlayerInfo().getBoolean("xpinfo.enable")) {
            // Material.valueOf throws IllegalArgumentException if xpinfo.item is not an exact
            // Material constant name, which ends this handler before the menu opens.
            ItemStack xpbottle = new ItemStack(Material.valueOf(SettingsManager.getInstance().getPlayerInfo().getString("xpinfo.item")), 1);
            ItemMeta xpbottlemeta = xpbottle.getItemMeta();

            xpbottlemeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getPlayerInfo().getString("xpinfo.displayname")));

            List<String> lorelist = new ArrayList<>();

            for (String lore : SettingsManager.getInstance().getPlayerInfo().getStringList("xpinfo.lore")) {

                // getXP is called once for each placeholder style on each lore line; with a value
                // of 150, both *xp* and {xp} become 150.
                lore = lore.replace("*xp*", String.valueOf(PlayerData.getInstance().getXP(player)));
                lore = lore.replace("{xp}", String.valueOf(PlayerData.getInstance().getXP(player)));

                lorelist.add(ChatColor.translateAlternateColorCodes('&', lore));
            }

            xpbottlemeta.setLore(lorelist);

            xpbottle.setItemMeta(xpbottlemeta);

            inv.setItem(SettingsManager.getInstance().getPlayerInfo().getInt("xpinfo.slot"), xpbottle);
        }


        // Items are placed in the order XP info, XP store, close icons, so a later one wins a
        // shared slot: with slotinprofile at 26 and close icons on, slot 26 shows a barrier.
        if (SettingsManager.getInstance().getXPStore().getBoolean("xpstore.enabled"))
        inv.setItem(SettingsManager.getInstance().getXPStore().getInt("xpstore.slotinprofile"), XPStore.getInstance().getXPStoreItem());




        if (SettingsManager.getInstance().getPlayerInfo().getBoolean("closeInvIcons.enable")){
            ItemStack barrier = new ItemStack(Material.valueOf(SettingsManager.getInstance().getPlayerInfo().getString("closeInvIcons.item")), 1);
            ItemMeta barriermeta = barrier.getItemMeta();

            barriermeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getPlayerInfo().getString("closeInvIcons.displayname")));

            barrier.setItemMeta(barriermeta);


            inv.setItem(0, barrier);
            inv.setItem(8, barrier);
            inv.setItem(18, barrier);
            inv.setItem(26, barrier);
        }

        player.openInventory(inv);
        // Cancelling stops the right-click's normal use, such as placing the head as a block.
        e.setCancelled(true);

    }

    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        if (!(e.getWhoClicked() instanceof Player))
            return;

        Player player = (Player) e.getWhoClicked();

        // The menu is recognised only by its title with colours stripped, so any inventory with
        // the same visible title gets these click rules.
        if (!ChatColor.stripColor(e.getInventory().getName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',SettingsManager.getInstance().getPlayerInfo().getString("displayname")))))
            return;

        // Cancelled, so no item is taken out of the menu or put into it.
        e.setCancelled(true);

        // Slot 13 is fixed here and does not follow xpinfo.slot. Clicking it closes the menu and
        // sends the XP message, which uses the same placeholders as the join text plus *xp* and
        // {xp}.
        if (e.getRawSlot() == 13){
            String your_xp = SettingsManager.getInstance().getMessages().getString("your_xp");

            your_xp = your_xp.replace("*xp*", String.valueOf(PlayerData.getInstance().getXP(player)));
            your_xp = your_xp.replace("{xp}", String.valueOf(PlayerData.getInstance().getXP(player)));

            your_xp = your_xp.replace("*player*", player.getName());

            your_xp = your_xp.replace("{player}", player.getName());
            your_xp = your_xp.replace("*playerdisplayname*", player.getDisplayName());
            your_xp = your_xp.replace("{playerdisplayname}", player.getDisplayName());

            e.getInventory().clear();
            player.closeInventory();

            MessageManager.getInstance().good(player, your_xp);
        }else if (e.getRawSlot() == SettingsManager.getInstance().getXPStore().getInt("xpstore.slotinprofile") && SettingsManager.getInstance().getXPStore().getBoolean("xpstore.enabled")) {
            player.closeInventory();
            player.openInventory(XPStore.getInstance().getInventory());
            e.setCancelled(true);
        }

        // Checked by raw slot number, so only the menu's corners count, with no check of the
        // closeInvIcons flag.
        if (e.getRawSlot() == 0 || e.getRawSlot() == 8 || e.getRawSlot() == 18 || e.getRawSlot() == 26) {
            e.getInventory().clear();
            player.closeInventory();
        }

        // Resends the player's inventory to the client, so items that a cancelled click showed as
        // moved snap back.
        player.updateInventory();


    }

    @EventHandler
    public void onInventoryMoveItem(InventoryMoveItemEvent e){
        // InventoryMoveItemEvent covers automatic transfers such as hoppers, and taking items from
        // an inventory titled like the menu is cancelled.
        if (!ChatColor.stripColor(e.getSource().getName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',SettingsManager.getInstance().getPlayerInfo().getString("displayname")))))
            return;

        e.setCancelled(true);
    }

}

/*
 * Gives hub players a named clock that, on right-click, toggles whether they see other players.
 * The names of players with hiding on are kept in usingClock, shared through the static instance.
 * The toggle handler adds and removes names there, and giveMagicClock reads the list on each join
 * to set who sees the newcomer.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.LoreDecoder;
import com.drabenex.magichub.MessageManager;
import com.drabenex.magichub.settings.SettingsManager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MagicClock implements Listener {

    public static MagicClock instance = new MagicClock();

    public static MagicClock getInstance(){return instance;}

    /**
     * Holds player names, not Player objects, so an entry outlives a relog; within this class a
     * name is removed only when its owner toggles hiding off.
     */
    public ArrayList<String> usingClock = new ArrayList<>();

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e){
        // Left-clicks and physical actions are ignored, so only a right-click toggles.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK){
            return;
        }

        if (!e.hasItem())
            return;

        if (e.getItem().getType() != Material.WATCH)
            return;

        // Both names are translated and then colour-stripped, so a title with & colour codes in
        // the config matches too.
        if (e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasDisplayName() && ChatColor.stripColor(e.getItem().getItemMeta().getDisplayName()).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', SettingsManager.getInstance().getMainConfig().getString("magicclock.title"))))){

        }
        else
            return;

        // Toggling changes only what the clicking player sees, and others still see him; the loop
        // skips the clicker himself.
        if (usingClock.contains(e.getPlayer().getName())){
            usingClock.remove(e.getPlayer().getName());
            for (Player p : Bukkit.getServer().getOnlinePlayers()){
                if (p != e.getPlayer())
                e.getPlayer().showPlayer(p);
            }
            MessageManager.getInstance().good(e.getPlayer(),  SettingsManager.getInstance().getMessages().getString("magicclock.disabled"));
        }else {
            usingClock.add(e.getPlayer().getName());
            for (Player p : Bukkit.getServer().getOnlinePlayers()){
                if (p != e.getPlayer())
                    e.getPlayer().hidePlayer(p);
            }
            MessageManager.getInstance().good(e.getPlayer(),  SettingsManager.getInstance().getMessages().getString("magicclock.enabled"));

        }
    }

    /**
     * Builds a fresh clock from config each time and puts it in the configured slot, replacing
     * whatever is there, but only when the inventory holds no equal clock. Bukkit's contains with
     * an ItemStack also requires the amount to match, so a stack of two clocks would not count.
     */
    public void giveMagicClock(Player player){
        if (!SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName()))
            return;

        if (!SettingsManager.getInstance().getMainConfig().getBoolean("magicclock.enabled"))
            return;

        ItemStack magicClock = new ItemStack(Material.WATCH, 1);
        ItemMeta magicClockMeta = magicClock.getItemMeta();

        magicClockMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',SettingsManager.getInstance().getMainConfig().getString("magicclock.title")));
        magicClockMeta.setLore(new LoreDecoder(SettingsManager.getInstance().getMainConfig().getStringList("magicclock.lore")).getLore());

        magicClock.setItemMeta(magicClockMeta);

        if (!player.getInventory().contains(magicClock))
        player.getInventory().setItem(SettingsManager.getInstance().getMainConfig().getInt("magicclock.slot"),magicClock);

        // A new arrival must be hidden from players who already have hiding on, since their
        // earlier hidePlayer calls did not cover them; one who kept hiding on over a relog gets
        // his hidden view back.
        for (Player p : Bukkit.getServer().getOnlinePlayers()){
            if (p != player){
                if (usingClock.contains(p.getName())){
                    p.hidePlayer(player);
                }else{
                    p.showPlayer(player);
                }
                if (usingClock.contains(player.getName()))
                    player.hidePlayer(p);
            }
        }



    }

    /**
     * Hands out the clock on every join; the hub world and enabled checks live in giveMagicClock.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        giveMagicClock(e.getPlayer());
    }
















}

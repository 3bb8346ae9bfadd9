/*
 * Keeps players in the hub worlds listed under enabled_world from getting hungry or hurt. Each
 * handler ignores non-players, steps aside when its allow flag is true, and otherwise refills food
 * to full and cancels the event.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class HubEvents implements Listener {


    @EventHandler
    public void onFoodLose(FoodLevelChangeEvent e){
        if (!(e.getEntity() instanceof Player))
            return;

        if (SettingsManager.getInstance().getMainConfig().getBoolean("allowfoodlose"))
            return;

        Player player = (Player) e.getEntity();

        // The world is checked on each event, so a player who leaves a listed world gets normal
        // hunger and damage again.
        if (!SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName()))
            return;

        player.setFoodLevel(20);

        e.setCancelled(true);

    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e){
        if (!(e.getEntity() instanceof Player))
            return;
        if (SettingsManager.getInstance().getMainConfig().getBoolean("allowdamage"))
            return;

        Player player = (Player) e.getEntity();

        if (!SettingsManager.getInstance().getMainConfig().getStringList("enabled_world").contains(player.getWorld().getName()))
            return;

        // The damage handler also refills food to 20, the full bar.
        player.setFoodLevel(20);
        e.setCancelled(true);
    }


}

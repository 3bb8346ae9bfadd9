/*
 * Enables the plug-in in a fixed order. The settings files are loaded first because every later
 * step reads them. Next come the defaults, the broadcaster's messages, the player-data settings
 * and the MySQL tables when the database holds player data. Last, the listeners, commands,
 * BungeeCord channel, scoreboard timer and broadcaster are started. The static plugin field is set
 * before anything else, so code run during enabling can reach the instance through getPlugin.
 */
package com.drabenex.magichub;

import com.drabenex.magichub.cmds.Hub;
import com.drabenex.magichub.cmds.Sethub;
import com.drabenex.magichub.listeners.HubEvents;
import com.drabenex.magichub.listeners.Join;
import com.drabenex.magichub.listeners.Leave;
import com.drabenex.magichub.listeners.MagicClock;
import com.drabenex.magichub.listeners.PlayerInfo;
import com.drabenex.magichub.listeners.ServerSelector;
import com.drabenex.magichub.listeners.WorldChange;
import com.drabenex.magichub.listeners.XPStore;
import com.drabenex.magichub.playerdata.PlayerData;
import com.drabenex.magichub.settings.MessagesConfigHandler;
import com.drabenex.magichub.settings.MySQLHandler;
import com.drabenex.magichub.settings.SettingsManager;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {
    /**
     * Null until onEnable assigns it.
     */
    static MainClass plugin;

    public static MainClass getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        SettingsManager.getInstance().setup(this);
        MessagesConfigHandler.getInstance().addDefaults();
        BroadcasterHandler.getInstance().addDefaults();
        // The list was read before the defaults reached the file, which on a first start left it empty.
        BroadcasterHandler.getInstance().broadcastmessages = SettingsManager.getInstance().getBroadcaster().getStringList("messages");
        // Copied into static fields of PlayerData; the branch below depends on the first value.
        PlayerData.mysql = SettingsManager.getInstance().getMainConfig().getBoolean("mysql.playerdata");
        PlayerData.defaultXP = SettingsManager.getInstance().getMainConfig().getDouble("default_xp");
        if (PlayerData.mysql) {
            MySQLHandler.getInstance().setup();
            MySQLHandler.getInstance().createTables();
        }

        PluginManager pm = getServer().getPluginManager();
        // Join clears the inventory before the item givers' join handlers fill it, so it comes first.
        pm.registerEvents(new Join(), this);
        pm.registerEvents(new Leave(), this);
        pm.registerEvents(MagicClock.getInstance(), this);
        pm.registerEvents(PlayerInfo.getInstance(), this);
        pm.registerEvents(ServerSelector.getInstance(), this);
        pm.registerEvents(XPStore.getInstance(), this);
        pm.registerEvents(new HubEvents(), this);
        pm.registerEvents(new WorldChange(), this);

        getCommand("hub").setExecutor(new Hub());
        getCommand("sethub").setExecutor(new Sethub());
        getCommand("magichub").setExecutor(new CommandManager());
        // ServerManager sends its Connect requests on this channel, and Bukkit refuses plugin
        // messages on an outgoing channel that was never registered.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        ScoreBoardHandler.getInstance().startUpdateInterval();
        startBroadcaster();
    }

    /**
     * Broadcasts the broadcaster's next message every interval seconds while it is enabled.
     */
    private void startBroadcaster() {
        // When the broadcaster is disabled, no task is scheduled at all.
        if (!SettingsManager.getInstance().getBroadcaster().getBoolean("enabled")) {
            return;
        }
        // The setting is in seconds, while the scheduler counts ticks at twenty per second. An
        // interval of 30 gives 600 ticks. The cast drops any fraction, so 0.01 seconds gives 0.
        long ticks = (long) (SettingsManager.getInstance().getBroadcaster().getDouble("interval") * 20);
        // The delay equals the period, so the first broadcast comes one full interval after
        // enabling; the task runs on the main server thread.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

            public void run() {
                // An empty list has nothing to broadcast.
                if (!BroadcasterHandler.getInstance().broadcastmessages.isEmpty())
                    getServer().broadcastMessage(BroadcasterHandler.getInstance().broadcast());
            }
        }, ticks, ticks);
    }
}

/*
 * Registers default texts for the plugin messages and for join and leave messages, then writes
 * them into their files. Both configurations are fetched from SettingsManager once, when the
 * singleton is built at class load, so those files must already be loaded by then. addDefaults
 * adds each default, turns on copying of defaults and saves. Keys missing from a file are filled
 * in, and values already present stay as they are.
 */
package com.drabenex.magichub.settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class MessagesConfigHandler {
    public static MessagesConfigHandler instance = new MessagesConfigHandler();
    public static MessagesConfigHandler getInstance() {
        return instance;
    }

    /**
     * Read once when the singleton is built; the save calls below ask SettingsManager again each
     * time.
     */
    public FileConfiguration messagesettings = SettingsManager.getInstance().getMessages();
    public FileConfiguration joinmessagesettings = SettingsManager.getInstance().getJoinMessage();

    public void addDefaults() {
        // Setup message defaults
        messagesettings.addDefault("no_console", "Only players are allowed to use this command.");
        messagesettings.addDefault("saved_hub", "The spawn location for the hub was set at your position.");
        messagesettings.addDefault("lack_data", "Wrong usage of your command.");
        messagesettings.addDefault("tp_hub", "Traveling... Please wait.");
        messagesettings.addDefault("no_permission", "You do not have permission to do that.");
        messagesettings.addDefault("magicclock.enabled", "You enabled your Magic Clock.");
        messagesettings.addDefault("magicclock.disabled", "You disabled your Magic Clock.");
        messagesettings.addDefault("your_xp", "You currently have *xp* EXP.");
        messagesettings.addDefault("reloaded_config", "All configuration files related to MagicHub are reloaded.");
        messagesettings.addDefault("set_xp", "You changed the EXP amount of a player.");
        messagesettings.addDefault("added_xp", "You added some EXP to a player.");
        messagesettings.addDefault("removed_xp", "You removed some EXP from a player.");
        messagesettings.addDefault("not_enough_xp", "You do not have enough EXP to proceed.");
        messagesettings.addDefault("buy_xpstore", "You bought an item of the EXP Store.");
        // With copyDefaults on, the following save writes every default whose key the file lacks,
        // without overwriting values that are set.
        SettingsManager.getInstance().getMessages().options().copyDefaults(true);
        SettingsManager.getInstance().saveMessages();
        
        // Setup join message defaults
        joinmessagesettings.addDefault("join_message", "&0[&a&l+&r&0] &r&a{player}");
        joinmessagesettings.addDefault("leave_message", "&0[&c&l-&r&0] &r&c{player}");
        // Stored as a list default, so the file gets a list with one entry that can be extended.
        List<String> chat_messages = new ArrayList<>();
        chat_messages.add("&6&lSERVER_NAME &7> &rWelcome to SERVER_NAME, {playerdisplayname}.");
        joinmessagesettings.addDefault("chat_messages", chat_messages);
        SettingsManager.getInstance().getJoinMessage().options().copyDefaults(true);
        SettingsManager.getInstance().saveJoinMessage();
    }
}

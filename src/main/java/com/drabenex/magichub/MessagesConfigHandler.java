/*
 * Registers default text for player-facing plugin messages and for join, leave and welcome chat
 * lines, then writes both configuration files so that missing keys are filled in. Both
 * configurations are fetched from SettingsManager when the single instance is built at class
 * loading, so SettingsManager must already hold them before this class is first touched.
 * addDefault only supplies fallbacks, so keys already present in a file keep their saved values.
 */
package com.drabenex.magichub;

import com.drabenex.magichub.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class MessagesConfigHandler {
	public static MessagesConfigHandler instance = new MessagesConfigHandler();

	public static MessagesConfigHandler getInstance(){
		return instance;
	}

	public FileConfiguration messagesettings = SettingsManager.getInstance().getMessages();
	public FileConfiguration joinmessagesettings = SettingsManager.getInstance().getJoinMessage();

	public void addDefaults(){
		// PLUGIN MESSAGES
		messagesettings.addDefault("no_console", "Only players are allowed to use this command.");
		messagesettings.addDefault("saved_hub", "The spawn location for the hub was set at your position.");
		messagesettings.addDefault("lack_data", "Wrong usage of your command.");
		messagesettings.addDefault("tp_hub", "Traveling... Please wait.");
		messagesettings.addDefault("no_permission", "You do not have permission to do that.");
		messagesettings.addDefault("magicclock.enabled", "You enabled your Magic Clock.");
		messagesettings.addDefault("magicclock.disabled", "You disabled your Magic Clock.");
		// The *xp* token is stored as plain text inside the default string.
		messagesettings.addDefault("your_xp", "You currently have *xp* EXP.");
		messagesettings.addDefault("reloaded_config", "All configuration files related to MagicHub are reloaded.");
		messagesettings.addDefault("set_xp", "You changed the EXP amount of a player.");
		messagesettings.addDefault("added_xp", "You added some EXP to a player.");
		messagesettings.addDefault("removed_xp", "You removed some EXP from a player.");
		messagesettings.addDefault("not_enough_xp", "You do not have enough EXP to proceed.");
		messagesettings.addDefault("buy_xpstore", "You bought an item of the EXP Store.");
		// copyDefaults has to follow every addDefault call and come before the save, so the
		// written file contains all the defaults registered above.
		SettingsManager.getInstance().getMessages().options().copyDefaults(true);
		SettingsManager.getInstance().saveMessages();

		// JOINMESSAGE MESSAGES
 		joinmessagesettings.addDefault("join_message", "&0[&a&l+&r&0] &r&a{player}");
		joinmessagesettings.addDefault("leave_message", "&0[&c&l-&r&0] &r&c{player}");
		// chat_messages defaults to a list of lines rather than one string, here holding a single
		// entry with the {playerdisplayname} token as literal text.
		List<String> chat_messages = new ArrayList<>();
		chat_messages.add("&6&lSERVER_NAME &7> &rWelcome to SERVER_NAME, {playerdisplayname}.");
		joinmessagesettings.addDefault("chat_messages", chat_messages);
		// Same order as for the messages file: defaults are copied in, then the join message file
		// is saved.
		SettingsManager.getInstance().getJoinMessage().options().copyDefaults(true);
		SettingsManager.getInstance().saveJoinMessage();
	}
}

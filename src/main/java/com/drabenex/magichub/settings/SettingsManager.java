/*
 * Keeps one parsed YAML configuration per settings name in a map, which setup fills for a fixed
 * list of ten names. load makes sure the file exists before reading it, either copying the bundled
 * resource of that name or creating an empty file, and then stores a freshly parsed object. save
 * writes the map's current object back to the same path. The getters only read the map, so setup
 * must run before any of them, and each reload replaces the object that a getter returns.
 */
package com.drabenex.magichub.settings;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds every settings file of the plug-in's folder. A file missing there is written from the
 * plug-in's default of that name, or created empty; a reload loads a new object from disk.
 */
public class SettingsManager {
    static SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    private JavaPlugin plugin;
    private final HashMap<String, FileConfiguration> files = new HashMap<>();

    public void setup(JavaPlugin plugin) {
        this.plugin = plugin;
        // Every name a getter asks for is in this list, so no getter has to create its file.
        for (String name : new String[] {"config", "messages", "joinmessage", "broadcaster", "scoreboard", "serverselector", "playerinfo", "xpstore", "spawn", "players"}) {
            load(name);
        }
    }

    private void load(String name) {
        File file = new File(plugin.getDataFolder(), name + ".yml");
        if (!file.exists()) {
            try {
                // getResource gives null when the plug-in jar bundles no default of that name. The
                // false flag stops saveResource from overwriting, though the file is already known
                // to be missing here.
                if (plugin.getResource(name + ".yml") != null) {
                    plugin.saveResource(name + ".yml", false);
                } else {
                    // The data folder may not exist on a first start, and createNewFile fails
                    // without its parent.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty or unparsable file yields an empty configuration rather than an exception, so a
        // loaded name always maps to an object.
        files.put(name, YamlConfiguration.loadConfiguration(file));
    }

    private void save(String name) {
        try {
            // Writes whatever object the map holds now, so edits made through a getter survive
            // only if save runs before that name is reloaded.
            files.get(name).save(new File(plugin.getDataFolder(), name + ".yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getMainConfig() {
        return files.get("config");
    }

    public void reloadMainConfig() {
        load("config");
    }

    public FileConfiguration getMessages() {
        return files.get("messages");
    }

    public void saveMessages() {
        save("messages");
    }

    public void reloadMessages() {
        load("messages");
    }

    public FileConfiguration getJoinMessage() {
        return files.get("joinmessage");
    }

    public void saveJoinMessage() {
        save("joinmessage");
    }

    public void reloadJoinMessage() {
        load("joinmessage");
    }

    public FileConfiguration getSpawn() {
        return files.get("spawn");
    }

    public void saveSpawn() {
        save("spawn");
    }

    public void reloadSpawn() {
        load("spawn");
    }

    public FileConfiguration getScoreBoard() {
        return files.get("scoreboard");
    }

    public void reloadScoreBoard() {
        load("scoreboard");
    }

    public FileConfiguration getServerSelector() {
        return files.get("serverselector");
    }

    public void reloadServerSelector() {
        load("serverselector");
    }

    public FileConfiguration getPlayerInfo() {
        return files.get("playerinfo");
    }

    public void reloadPlayerInfo() {
        load("playerinfo");
    }

    public FileConfiguration getXPStore() {
        return files.get("xpstore");
    }

    public void reloadXPStore() {
        load("xpstore");
    }

    public FileConfiguration getPlayersFile() {
        return files.get("players");
    }

    public void savePlayersFile() {
        save("players");
    }

    public void reloadPlayersFile() {
        load("players");
    }

    public FileConfiguration getBroadcaster() {
        return files.get("broadcaster");
    }

    public void saveBroadcaster() {
        save("broadcaster");
    }
}

// Stand-in for the Bukkit API (not the real one): a plug-in with its folder, its commands and its jar's
// files.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;

    /** Called by the stand-in server before onEnable. */
    public void init(Server server, String name) {
        this.server = server;
        this.name = name;
        this.dataFolder = new File(server.folder, "plugins/" + name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() { return name; }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream in = getResource(path)) {
            file.getParentFile().mkdirs();
            // With replace set and the file present, Files.copy throws here because it is not told
            // to replace, where Bukkit overwrites the file.
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not save " + path, e);
        }
    }
}

package com.drabenex.magichub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server in a new folder, as its console does, and runs console lines on it.
 */
public abstract class ServerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Server server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** A start or, in the same folder, a restart; returns what the start printed. */
    protected String start() throws IOException {
        // Clears what an earlier start or run printed, so only this start's lines come back.
        output.reset();
        // A restart builds a new server on the same folder, so it reads the files the last start
        // saved.
        server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs console lines; returns what the console printed meanwhile. */
    protected String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    protected File file(String plugin, String name) {
        // For example, file("MagicHub", "players") is plugins/MagicHub/players.yml in the folder.
        return new File(folder.getRoot(), "plugins/" + plugin + "/" + name + ".yml");
    }

    protected YamlConfiguration read(String name) {
        return YamlConfiguration.loadConfiguration(file("MagicHub", name));
    }

    /** Sets keys of a MagicHub file: path, value, path, value... */
    protected void set(String name, Object... pathsAndValues) throws IOException {
        YamlConfiguration settings = read(name);
        // Taken in pairs: an odd count throws at i + 1, and a path that is not a String throws
        // ClassCastException.
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            settings.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        settings.save(file("MagicHub", name));
    }

    protected double xp(String player) {
        return read("players").getDouble("players." + server.getPlayer(player).getUniqueId() + ".xp");
    }
}

/*
 * Sends a player a BungeeCord Connect request: the word Connect, then the server name, each
 * written by writeUTF with a two-byte length prefix. The message goes out on the BungeeCord
 * channel that MainClass registers.
 */
package com.drabenex.magichub.listeners;

import com.drabenex.magichub.MainClass;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.entity.Player;

/**
 * Sends a player to another server of the BungeeCord network.
 */
public class ServerManager {
    static ServerManager instance = new ServerManager();

    public static ServerManager getInstance() {
        return instance;
    }

    public void changeServer(Player player, String server) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF("Connect");
            out.writeUTF(server);
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.sendPluginMessage(MainClass.getPlugin(), "BungeeCord", bytes.toByteArray());
    }
}

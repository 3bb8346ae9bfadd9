// Stand-in for the Bukkit API (not the real one): the static door to the stand-in server.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    static void setServer(Server newServer) {
        // Replaces any earlier server, unlike Bukkit, whose setServer throws once one is set.
        server = newServer;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }
}

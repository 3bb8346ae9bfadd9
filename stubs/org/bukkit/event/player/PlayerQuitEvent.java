// Stand-in for the Bukkit API (not the real one): a player quits; everyone reads the quit message.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
    private final Player player;
    private String message;

    public PlayerQuitEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public String getQuitMessage() { return message; }
    public void setQuitMessage(String message) { this.message = message; }
}

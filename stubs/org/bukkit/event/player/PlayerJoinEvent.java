// Stand-in for the Bukkit API (not the real one): a player joins; everyone reads the join message.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    private final Player player;
    private String message;

    public PlayerJoinEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public String getJoinMessage() { return message; }
    public void setJoinMessage(String message) { this.message = message; }
}

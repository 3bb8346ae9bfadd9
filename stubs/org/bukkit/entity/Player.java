// Stand-in for the Bukkit API (not the real one): a player of the stand-in server; what he is shown
// is printed on its console.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender, InventoryHolder {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private float walkSpeed = 0.2F;
    private int foodLevel = 20;
    public Location location;
    public boolean op, online;
    public Inventory openMenu;
    public Scoreboard scoreboard;
    /** The players he does not see; a new session sees everyone. */
    public final Set<String> hidden = new TreeSet<>();

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Only the op flag decides here; Bukkit also weighs permission attachments and each
     * permission's default.
     */
    public boolean hasPermission(String permission) { return op; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    /**
     * There is no range check here; Bukkit's setWalkSpeed throws for speeds outside -1 to 1.
     */
    public void setWalkSpeed(float speed) { walkSpeed = speed; }
    public void setScoreboard(Scoreboard board) { scoreboard = board; }
    /**
     * Empty here; in Bukkit this resends the inventory to the client.
     */
    public void updateInventory() { }

    /** The same for the same name, so that data outlives a restart. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message) {
        server.print(name + " reads: " + message);
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    public boolean teleport(Location to) {
        World from = getWorld();
        // No PlayerTeleportEvent is fired and the move cannot be cancelled, unlike Bukkit's
        // teleport.
        location = to;
        server.print(name + " is teleported to " + to);
        if (online && from != to.getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    public void hidePlayer(Player player) {
        if (hidden.add(player.getName())) {
            server.print(name + " no longer sees " + player.getName());
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player.getName())) {
            server.print(name + " sees " + player.getName() + " again");
        }
    }

    public void openInventory(Inventory menu) {
        openMenu = menu;
        server.print(name + " opens the menu \"" + menu.getName() + "\":" + menu);
    }

    public void closeInventory() {
        if (openMenu != null) {
            server.print(name + " closes the menu \"" + openMenu.getName() + "\"");
        }
        openMenu = null;
    }

    public void sendTitle(String title, String subtitle) {
        server.print(name + " sees the title " + title + " / " + subtitle);
    }

    /** A proxy such as BungeeCord would read the message; the stand-in shows its strings. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            // Bukkit throws its ChannelNotRegisteredException here rather than
            // IllegalArgumentException.
            throw new IllegalArgumentException("Channel " + channel + " is not registered by " + source.getName());
        }
        StringBuilder text = new StringBuilder();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            while (in.available() > 0) {
                text.append(' ').append(in.readUTF());
            }
        } catch (IOException e) {
            text.append(" (unreadable)");
        }
        server.print(name + " is sent a plugin message on " + channel + ":" + text);
    }

    @Override
    public String toString() {
        return name + (online ? "" : " (offline)") + " in " + location + ", walk speed " + walkSpeed + ", food " + foodLevel
                + inventory + "\n  sidebar: " + (scoreboard == null ? "none" : scoreboard);
    }
}

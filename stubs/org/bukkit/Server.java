// Stand-in for the Bukkit server (not the real one, and no Minecraft): it loads the plug-in that
// plugin.yml names, with the stand-ins of PlaceholderAPI, PermissionsEx and TitleAPI beside it, and lets
// a person act as players on its console. README.md lists the console's lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * This is a class here, whereas Bukkit's Server is an interface; the constructor makes this
 * instance the one that Bukkit.getServer() returns.
 */
public class Server {
    public final File folder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Messenger messenger = new Messenger();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { print("console reads: " + message); }
        public boolean hasPermission(String permission) { return true; }
        public String getName() { return "CONSOLE"; }
    };

    /** Starts a server in the folder and enables the plug-in, in a class loader of its own. */
    public Server(File folder, PrintStream out) throws IOException {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        for (String name : new String[] {"PlaceholderAPI", "PermissionsEx", "TitleAPI"}) {
            JavaPlugin standIn = new JavaPlugin();
            standIn.init(this, name);
            pluginManager.plugins.put(name, standIn);
        }
        URL url = Server.class.getClassLoader().getResource("plugin.yml");
        org.bspfsystems.yamlconfiguration.file.YamlConfiguration description = org.bspfsystems.yamlconfiguration.file.YamlConfiguration
                .loadConfiguration(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            PluginCommand command = new PluginCommand(name);
            commands.put(name, command);
            description.getStringList("commands." + name + ".aliases").forEach(alias -> commands.put(alias, command));
        }
        String name = description.getString("name");
        String main = description.getString("main");
        print("[" + name + "] Enabling " + name + " v" + description.getString("version"));
        try {
            // The jar or folder that holds plugin.yml becomes the class path, and the main class's
            // package with its dot (a.b. for a.b.Main) is loaded child-first.
            ClassLoader loader = new PluginClassLoader(new URL(url.toString().replaceFirst("plugin.yml$", "")), main.substring(0, main.lastIndexOf('.') + 1));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
            plugin.init(this, name);
            pluginManager.plugins.put(name, plugin);
            plugin.onEnable();
            print("[" + name + "] " + name + " is enabled");
        } catch (Throwable e) {
            log("Error occurred while enabling " + name, e);
        }
    }

    /** Loads the plug-in's own classes anew, as a server does at each start. */
    private static class PluginClassLoader extends URLClassLoader {
        private final String ownPackage;

        PluginClassLoader(URL url, String ownPackage) {
            super(new URL[] {url}, Server.class.getClassLoader());
            this.ownPackage = ownPackage;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Classes outside that package come from the parent, so the stubs are shared, while
            // the plug-in's classes and their static state are fresh for each new Server.
            if (!name.startsWith(ownPackage)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }
    }

    public void print(String line) {
        out.println(line);
    }

    public void log(String message, Throwable e) {
        print(message + ": " + e);
        e.printStackTrace(out);
    }

    /** Runs one console line; false after stop. */
    public boolean console(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = players.get(words[0]);
        try {
            if (words[0].equals("stop")) {
                pluginManager.plugins.values().forEach(plugin -> ((JavaPlugin) plugin).onDisable());
                print("Stopping the server");
                return false;
            } else if (words[0].equals("join") && words.length > 1) {
                join(words[1], words.length > 2 ? getWorld(words[2]) : null);
            } else if (words[0].equals("quit") && players.containsKey(words[1])) {
                quit(players.get(words[1]));
            } else if (words[0].equals("wait")) {
                for (long ticks = 20 * Long.parseLong(words[1]); ticks > 0; ticks--) {
                    scheduler.tick();
                }
            } else if (player != null && words.length > 1) {
                act(player, words[1], words.length > 2 ? words[2] : "");
            } else if (!words[0].isEmpty()) {
                dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            log("Could not run \"" + line + "\"", e);
        }
        return true;
    }

    private void act(Player player, String action, String rest) {
        if (action.equals("cmd")) {
            player.performCommand(rest);
        } else if (action.equals("use")) {
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(Integer.parseInt(rest))));
        } else if (action.equals("click")) {
            Inventory menu = player.openMenu != null ? player.openMenu : player.getInventory();
            int raw = Integer.parseInt(rest), own = raw - menu.getSize();
            // Past the menu come his own 27 main slots (9 to 35), then his hotbar (0 to 8).
            InventoryClickEvent click = new InventoryClickEvent(player, menu, own < 0 ? raw : own < 27 ? own + 9 : own - 27, raw);
            pluginManager.callEvent(click);
            if (!click.isCancelled() && own < 0 && menu != player.getInventory() && menu.getItem(raw) != null) {
                print(player.getName() + " takes " + menu.getItem(raw) + " out of the menu");
                player.getInventory().addItem(menu.getItem(raw));
                menu.setItem(raw, null);
            }
        } else if (action.equals("goto")) {
            player.teleport(getWorld(rest).spawn);
        } else if (action.equals("hurt")) {
            EntityDamageEvent damage = new EntityDamageEvent(player);
            pluginManager.callEvent(damage);
            print(player.getName() + (damage.isCancelled() ? " takes no damage" : " takes damage"));
        } else if (action.equals("hunger")) {
            FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player, player.getFoodLevel() - 1);
            pluginManager.callEvent(hunger);
            if (!hunger.isCancelled()) {
                player.setFoodLevel(hunger.getFoodLevel());
            }
            print(player.getName() + "'s food level is " + player.getFoodLevel());
        } else if (action.equals("show")) {
            print(player.toString());
        } else {
            print("Unknown action " + action);
        }
    }

    /** A returning player comes back where he left, unless a world is given. */
    private void join(String name, World world) {
        Player player = players.computeIfAbsent(name, newName -> new Player(this, newName, getWorld("world").spawn));
        if (world != null) {
            player.location = world.spawn;
        }
        player.online = true;
        player.scoreboard = null;
        player.hidden.clear();
        PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
    }

    private void quit(Player player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, "\u00A7e" + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        player.closeInventory();
        player.online = false;
        if (quit.getQuitMessage() != null) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    /** A plug-in's command, or the vanilla op and give from the console. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        print(sender.getName() + " issued server command: /" + line);
        String[] words = line.trim().split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null && command.getExecutor() != null) {
            return command.getExecutor().onCommand(sender, command, words[0], args);
        } else if (sender == console && words[0].equals("op") && args.length == 1) {
            players.computeIfAbsent(args[0], newName -> new Player(this, newName, getWorld("world").spawn)).op = true;
            print("Made " + args[0] + " a server operator");
        } else if (sender == console && words[0].equals("give") && players.containsKey(args[0]) && args.length > 1) {
            ItemStack item = new ItemStack(Material.valueOf(args[1].toUpperCase()), args.length > 2 ? Integer.parseInt(args[2]) : 1);
            players.get(args[0]).getInventory().addItem(item);
            print("Gave " + item + " to " + args[0]);
        } else {
            print("Unknown command /" + words[0] + ": no plug-in holds it");
            return false;
        }
        return true;
    }

    public void broadcastMessage(String message) {
        // Prints one console line instead of messaging each online player; Bukkit's
        // broadcastMessage also returns how many players received it.
        print("everyone reads: " + message);
    }

    public World getWorld(String name) {
        // Creates an unknown world on first use; Bukkit's getWorld returns null for a world that
        // is not loaded.
        return worlds.computeIfAbsent(name, World::new);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(player -> player.online).collect(Collectors.toList());
    }

    public Player getPlayer(String name) {
        Player player = players.get(name);
        // Matches exact names of online players only; Bukkit's getPlayer also accepts a
        // case-insensitive name prefix.
        return player != null && player.online ? player : null;
    }

    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        // The owner is ignored, whereas a Bukkit inventory keeps it as its holder.
        return new Inventory(title, type.getDefaultSize());
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(title, size);
    }

    public CommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Messenger getMessenger() { return messenger; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /** The console: a folder (default "server"), then one line at a time from standard input. */
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && server.console(line); line = in.readLine()) {
            out.flush();
        }
    }
}

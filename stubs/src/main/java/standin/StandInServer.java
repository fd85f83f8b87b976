/* Stand-in for the Minecraft server: not part of ServerCore. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server: one world "world", the players who joined, a scheduler that ticks on demand
 * and a console that plays the server's part (see main and run). Messages and what is done to
 * entities are printed, colour codes stripped; errors that a server would log are kept.
 */
public class StandInServer implements Server {
    private final Consumer<String> out;
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInWorld world = new StandInWorld(this, "world");
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // The console passes every permission check here; on a server it is op, so a
            // permission whose default is false still fails for it.
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public StandInServer(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Starts the console: java -jar bukkit-stand-in.jar PLUGIN.jar, then one line a step on stdin. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out::println);
        server.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.run(line);
        }
        server.stop();
    }

    public void print(String line) {
        out.accept(ChatColor.stripColor(line));
    }

    /** Logs an error as a server would, and keeps it for getErrors(). */
    public synchronized void report(String context, Throwable error) {
        errors.add(error);
        System.err.println("[stand-in] " + context + ":");
        error.printStackTrace();
    }

    public synchronized List<Throwable> getErrors() {
        return new ArrayList<>(errors);
    }

    /** Loads the plug-in that plugin.yml names in the loader, with data folder pluginsFolder/NAME, and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(this, loader, pluginsFolder);
        plugin.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getThrown() != null) {
                    synchronized (StandInServer.this) {
                        errors.add(record.getThrown());
                    }
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugins.add(plugin);
        plugin.setEnabled(true);
        scheduler.awaitAsync();
        return plugin;
    }

    /** Players quit, then every plug-in is disabled, its tasks cancelled, and the async thread stops. */
    public void stop() {
        getOnlinePlayers().forEach(player -> run("quit " + player.getName()));
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
            scheduler.cancelTasks(plugin);
            pluginManager.unregisterAll(plugin);
        }
        scheduler.shutdown();
    }

    /**
     * One console line: join NAME, quit NAME, op NAME, chat NAME TEXT, /COMMAND, click NAME SLOT,
     * break NAME [COUNT] [MATERIAL], kill NAME [VICTIM], move NAME X Y Z, wait SECONDS.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "", "#" -> { }
                case "join" -> join(words[1]);
                case "quit" -> {
                    StandInPlayer player = player(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    player.closeInventory();
                    players.remove(player.getUniqueId());
                }
                case "op" -> player(words[1]).setOp(true);
                case "chat" -> {
                    String[] parts = line.trim().split("\\s+", 3);
                    chat(player(words[1]), parts.length > 2 ? parts[2] : "");
                }
                case "click" -> {
                    StandInPlayer player = player(words[1]);
                    InventoryView view = player.getOpenInventory();
                    if (view == null) {
                        print("[" + player.getName() + "] has no inventory open");
                        return;
                    }
                    int slot = Integer.parseInt(words[2]);
                    InventoryClickEvent event = new InventoryClickEvent(view, slot);
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        view.getTopInventory().setItem(slot, null);
                        print("[" + player.getName() + "] took the item in slot " + slot);
                    }
                }
                case "break" -> {
                    StandInPlayer player = player(words[1]);
                    int count = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                    Material material = words.length > 3 ? Material.valueOf(words[3].toUpperCase()) : Material.STONE;
                    for (int i = 0; i < count; i++) {
                        pluginManager.callEvent(new BlockBreakEvent(new StandInBlock(material, player.getLocation()), player));
                    }
                }
                case "kill" -> {
                    StandInPlayer killer = player(words[1]);
                    StandInEntity victim = words.length > 2 ? player(words[2]) : new StandInEntity(this, EntityType.ZOMBIE, killer.getLocation());
                    victim.die(killer);
                    pluginManager.callEvent(new EntityDeathEvent(victim, new ArrayList<>()));
                    if (victim instanceof Player) {
                        victim.respawn();
                    }
                }
                case "move" -> {
                    StandInPlayer player = player(words[1]);
                    Location from = player.getLocation();
                    Location to = new Location(from.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), from.getYaw(), from.getPitch());
                    PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        player.setLocation(event.getTo());
                    }
                }
                case "wait" -> scheduler.tick(Math.round(Double.parseDouble(words[1]) * 20));
                default -> {
                    if (words[0].startsWith("/")) {
                        dispatchCommand(console, line.trim().substring(1));
                    } else {
                        print("Unknown line: " + line + " (join, quit, op, chat, /COMMAND, click, break, kill, move, wait, stop)");
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            print("Cannot run \"" + line + "\": " + e.getMessage());
        }
        scheduler.awaitAsync();
    }

    /** A player joins at the world's spawn, 0.5 64 0.5. */
    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(this, name, new Location(world, 0.5, 64, 0.5));
        players.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = (StandInPlayer) getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** What the player types: "/..." runs a command, anything else goes out as chat. */
    public void chat(StandInPlayer player, String text) {
        if (text.startsWith("/")) {
            player.performCommand(text.substring(1));
            return;
        }
        // The event is built with async false and handled on the calling thread, whereas a server
        // fires player chat asynchronously, off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, text, new LinkedHashSet<>(players.values()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            String formatted = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
            event.getRecipients().forEach(recipient -> recipient.sendMessage(formatted));
        }
    }

    /** Runs a command line (without its slash) for the sender; an unknown command is said so. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            for (PluginCommand command : plugin.getDeclaredCommands().values()) {
                if (command.getName().equals(label) || command.getAliases().contains(label)) {
                    try {
                        return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                    } catch (RuntimeException e) {
                        report("Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getName(), e);
                        sender.sendMessage("An internal error occurred while attempting to perform this command");
                        return false;
                    }
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** A permission's default from the plug-ins' plugin.yml ("op" when none declares it). */
    public boolean hasPermission(boolean op, String permission) {
        String fallback = plugins.stream().map(plugin -> plugin.getPermissionDefault(permission))
            .filter(Objects::nonNull).findFirst().orElse("op").toLowerCase();
        // Only these spellings are read; "notop" falls through to the op case here, though
        // Bukkit's PermissionDefault reads it as not op.
        return switch (fallback) {
            case "true" -> true;
            case "false" -> false;
            case "not op", "!op" -> !op;
            default -> op;
        };
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>(players.values());
        entities.addAll(world.getEntities());
        return entities;
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.21.4)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInWorld getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, matches here; a server also finds an online player
        // whose name starts with the given text.
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public int broadcastMessage(String message) {
        // Every online player gets the message here, whereas a server sends it only to senders
        // holding bukkit.broadcast.user.
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }
}

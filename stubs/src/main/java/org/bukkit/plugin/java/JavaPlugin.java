/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in's main class. The stand-in loads it as a server does: plugin.yml from the plug-in's
 * class loader names the main class, its commands (with aliases) and its permissions' defaults.
 */
public abstract class JavaPlugin implements Plugin {
    private static final ThreadLocal<Object[]> LOADING = new ThreadLocal<>();

    private final Server server;
    private final ClassLoader classLoader;
    private final File dataFolder;
    private final Map<?, ?> description;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    protected JavaPlugin() {
        Object[] loading = LOADING.get();
        if (loading == null) {
            throw new IllegalStateException("JavaPlugin is made by the server's plug-in loader");
        }
        server = (Server) loading[0];
        classLoader = (ClassLoader) loading[1];
        dataFolder = (File) loading[2];
        description = (Map<?, ?>) loading[3];
        logger = Logger.getLogger(getName());
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null) {
            declared.forEach((name, value) -> {
                Object aliases = value instanceof Map ? ((Map<?, ?>) value).get("aliases") : null;
                List<String> aliasList = new ArrayList<>();
                if (aliases instanceof List) {
                    ((List<?>) aliases).forEach(alias -> aliasList.add(alias.toString()));
                } else if (aliases != null) {
                    aliasList.add(aliases.toString());
                }
                commands.put(name.toString(), new PluginCommand(name.toString(), aliasList, this));
            });
        }
    }

    /** Reads plugin.yml through the loader and makes the main class that it names, with data folder pluginsFolder/NAME. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("No plugin.yml");
            }
            description = new org.yaml.snakeyaml.Yaml().load(in);
        }
        LOADING.set(new Object[] {server, loader, new File(pluginsFolder, description.get("name").toString()), description});
        try {
            return (JavaPlugin) Class.forName(description.get("main").toString(), true, loader)
                .getDeclaredConstructor().newInstance();
        } finally {
            LOADING.remove();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Marks the plug-in, then enables or disables it; an error while enabling disables it again. */
    public final void setEnabled(boolean enable) {
        if (enabled == enable) {
            return;
        }
        enabled = enable;
        try {
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        } catch (Throwable error) {
            logger.log(Level.SEVERE, "Error occurred while " + (enable ? "enabling " : "disabling ") + getName(), error);
            if (enable) {
                setEnabled(false);
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getName() {
        return description.get("name").toString();
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    public final Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** The commands that plugin.yml declares, by name. */
    public Map<String, PluginCommand> getDeclaredCommands() {
        return commands;
    }

    /** The default ("true", "false", "op" or "not op") that plugin.yml gives a permission, or null. */
    public String getPermissionDefault(String permission) {
        Object declared = description.get("permissions") instanceof Map ? ((Map<?, ?>) description.get("permissions")).get(permission) : null;
        Object value = declared instanceof Map ? ((Map<?, ?>) declared).get("default") : null;
        return value == null ? null : value.toString();
    }

    public InputStream getResource(String filename) {
        return classLoader.getResourceAsStream(filename);
    }

    /** Writes the plug-in's own config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getResource("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data folder's config.yml, with the plug-in's own config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                File file = new File(dataFolder, "config.yml");
                config = file.exists() ? FileConfiguration.load(Files.newBufferedReader(file.toPath())) : new FileConfiguration(null);
                InputStream defaults = getResource("config.yml");
                if (defaults != null) {
                    config.setDefaults(FileConfiguration.load(defaults));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}

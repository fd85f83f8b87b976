/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** YAML settings read by dotted paths; a path missing here is looked up in the defaults. */
public class FileConfiguration {
    private final Map<?, ?> root;
    private FileConfiguration defaults;

    public FileConfiguration(Map<?, ?> root) {
        this.root = root == null ? Map.of() : root;
    }

    public static FileConfiguration load(Reader reader) throws IOException {
        try (reader) {
            return new FileConfiguration(new Yaml().load(reader));
        }
    }

    public static FileConfiguration load(InputStream in) throws IOException {
        return load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        // A value that is present but not a number gives 0 here, where Bukkit returns the
        // default's value.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        // A value that is present but not a Boolean gives false here, where Bukkit returns the
        // default's value.
        return Boolean.TRUE.equals(get(path));
    }
}

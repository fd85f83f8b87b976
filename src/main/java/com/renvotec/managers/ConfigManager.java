/*
 * Wraps the plugin's config so other code reads the MySQL connection, XP multiplier, level cap,
 * prefix, home limit and teleport delay by method rather than by key; each call reads the loaded
 * config again, so a reload shows at the next call.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;

public class ConfigManager {

    private final ServerCore plugin;

    public ConfigManager(ServerCore plugin) {
        this.plugin = plugin;
    }

    public boolean useMySQL() {
        // A missing key with no default gives false here, 0 or 0.0 from the number getters and
        // null from the string getters.
        return plugin.getConfig().getBoolean("mysql.enabled");
    }

    public String getMySQLHost() {
        return plugin.getConfig().getString("mysql.host");
    }

    public int getMySQLPort() {
        return plugin.getConfig().getInt("mysql.port");
    }

    public String getMySQLDatabase() {
        return plugin.getConfig().getString("mysql.database");
    }

    public String getMySQLUsername() {
        return plugin.getConfig().getString("mysql.username");
    }

    public String getMySQLPassword() {
        return plugin.getConfig().getString("mysql.password");
    }

    public double getXPMultiplier() {
        return plugin.getConfig().getDouble("xp-multiplier");
    }

    public int getMaxLevel() {
        return plugin.getConfig().getInt("max-level");
    }

    public String getPrefix() {
        return plugin.getConfig().getString("prefix");
    }

    public int getMaxHomes() {
        return plugin.getConfig().getInt("max-homes");
    }

    /** In seconds. */
    public int getTeleportDelay() {
        return plugin.getConfig().getInt("teleport-delay");
    }
}

/*
 * Keeps homes, warps, last pre-teleport locations and pending delayed teleports in memory. Homes
 * are a per-player list matched by name ignoring case, and warps are keyed by lower-cased name. A
 * delayed teleport records a start time; a scheduled task then checks that the player stayed put,
 * stores their current position as the back location and moves them.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.PlayerHome;
import com.renvotec.models.Warp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class UtilityManager {

    private final ServerCore plugin;
    private final Map<UUID, List<PlayerHome>> playerHomes;
    private final Map<String, Warp> warps;
    /**
     * Holds the last location stored per player; teleportWithDelay writes the position just before
     * teleporting.
     */
    private final Map<UUID, Location> backLocations;
    /**
     * Maps a player UUID to the time in milliseconds a delayed teleport started; the entry is
     * removed when that teleport finishes or is cancelled.
     */
    private final Map<UUID, Long> teleportTasks;

    public UtilityManager(ServerCore plugin) {
        this.plugin = plugin;
        this.playerHomes = new HashMap<>();
        this.warps = new HashMap<>();
        this.backLocations = new HashMap<>();
        this.teleportTasks = new HashMap<>();
    }

    public void setHome(Player player, String homeName, Location location) {
        List<PlayerHome> homes = playerHomes.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>());
        
        PlayerHome existingHome = homes.stream()
            .filter(h -> h.getName().equalsIgnoreCase(homeName))
            .findFirst()
            .orElse(null);

        // Re-setting an existing name only moves that home, so it succeeds even when the player is
        // at the home limit.
        if (existingHome != null) {
            existingHome.setLocation(location);
        } else {
            if (homes.size() >= plugin.getConfigManager().getMaxHomes()) {
                player.sendMessage("§cYou have reached the maximum number of homes!");
                return;
            }
            homes.add(new PlayerHome(player.getUniqueId(), homeName, location));
        }
        
        player.sendMessage("§aHome §e" + homeName + " §aset!");
    }

    public PlayerHome getHome(UUID uuid, String homeName) {
        List<PlayerHome> homes = playerHomes.get(uuid);
        if (homes == null) return null;
        
        return homes.stream()
            .filter(h -> h.getName().equalsIgnoreCase(homeName))
            .findFirst()
            .orElse(null);
    }

    public List<PlayerHome> getHomes(UUID uuid) {
        // Players with no homes get a fresh, unstored empty list.
        return playerHomes.getOrDefault(uuid, new ArrayList<>());
    }

    public void deleteHome(UUID uuid, String homeName) {
        List<PlayerHome> homes = playerHomes.get(uuid);
        if (homes != null) {
            // Removes every home whose name matches ignoring case; an unknown name changes
            // nothing.
            homes.removeIf(h -> h.getName().equalsIgnoreCase(homeName));
        }
    }

    public void setWarp(String name, Location location, UUID creator) {
        Warp warp = new Warp(name, location, creator);
        // Lower-casing the key makes warp names case-insensitive, and a warp with the same name is
        // replaced.
        warps.put(name.toLowerCase(), warp);
    }

    public Warp getWarp(String name) {
        return warps.get(name.toLowerCase());
    }

    public Collection<Warp> getAllWarps() {
        return warps.values();
    }

    public void deleteWarp(String name) {
        warps.remove(name.toLowerCase());
    }

    public void setBackLocation(UUID uuid, Location location) {
        backLocations.put(uuid, location);
    }

    public Location getBackLocation(UUID uuid) {
        return backLocations.get(uuid);
    }

    public void teleportWithDelay(Player player, Location destination) {
        int delay = plugin.getConfigManager().getTeleportDelay();
        
        player.sendMessage("§eTeleporting in " + delay + " seconds...");
        
        Location startLocation = player.getLocation();
        teleportTasks.put(player.getUniqueId(), System.currentTimeMillis());
        
        // The delay is in seconds while the scheduler counts ticks at 20 per second, so a 3-second
        // delay runs after 60 ticks.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            Location currentLocation = player.getLocation();
            // The world check runs first, so distance is only measured within one world; moving
            // more than one block from the start cancels.
            if (!currentLocation.getWorld().equals(startLocation.getWorld()) || currentLocation.distance(startLocation) > 1.0) {
                player.sendMessage("§cTeleport cancelled! You moved!");
                teleportTasks.remove(player.getUniqueId());
                return;
            }
            
            // Saved before teleporting so it holds the position the player left from.
            setBackLocation(player.getUniqueId(), player.getLocation());
            
            player.teleport(destination);
            player.sendMessage("§aTeleported!");
            
            teleportTasks.remove(player.getUniqueId());
        }, delay * 20L);
    }

    public Map<UUID, List<PlayerHome>> getAllHomes() {
        return playerHomes;
    }

    public Map<String, Warp> getAllWarpsMap() {
        return warps;
    }
}

/*
 * Holds player profiles in memory keyed by UUID and, on request, adds the time elapsed since a
 * profile's recorded join to its playtime.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.PlayerProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ProfileManager {

    private final ServerCore plugin;
    private final Map<UUID, PlayerProfile> profiles;

    public ProfileManager(ServerCore plugin) {
        this.plugin = plugin;
        this.profiles = new HashMap<>();
    }

    public PlayerProfile getProfile(UUID uuid) {
        return profiles.get(uuid);
    }

    public PlayerProfile getOrCreateProfile(UUID uuid, String username) {
        // The username is used only when no profile exists yet; an existing profile is returned
        // unchanged.
        return profiles.computeIfAbsent(uuid, k -> new PlayerProfile(uuid, username));
    }

    public void addProfile(PlayerProfile profile) {
        profiles.put(profile.getUuid(), profile);
    }

    public void removeProfile(UUID uuid) {
        profiles.remove(uuid);
    }

    public Map<UUID, PlayerProfile> getAllProfiles() {
        // Returns the backing map, so callers' changes affect the stored profiles.
        return profiles;
    }

    public void updatePlaytime(Player player) {
        PlayerProfile profile = getProfile(player.getUniqueId());
        if (profile != null) {
            // Elapsed milliseconds since the recorded join; integer division then truncates to
            // whole seconds, e.g. 125,900 ms adds 125.
            long sessionTime = System.currentTimeMillis() - profile.getLastJoin();
            profile.addPlaytime(sessionTime / 1000);
        }
    }
}

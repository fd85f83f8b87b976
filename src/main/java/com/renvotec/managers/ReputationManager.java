/*
 * Reads and writes reputation stored on player profiles fetched through the profile manager, and
 * maps a score to a rank label. Adding and removing are a read followed by a write, so a player
 * without a loaded profile reads as 0 and is never changed.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.PlayerProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ReputationManager {

    private final ServerCore plugin;
    private final Map<UUID, Integer> reputationCache;

    public ReputationManager(ServerCore plugin) {
        this.plugin = plugin;
        this.reputationCache = new HashMap<>();
    }

    public int getReputation(UUID uuid) {
        PlayerProfile profile = plugin.getProfileManager().getProfile(uuid);
        return profile != null ? profile.getReputation() : 0;
    }

    public void setReputation(UUID uuid, int reputation) {
        PlayerProfile profile = plugin.getProfileManager().getProfile(uuid);
        if (profile != null) {
            profile.setReputation(reputation);
        }
    }

    public void addReputation(UUID uuid, int amount) {
        int current = getReputation(uuid);
        setReputation(uuid, current + amount);
    }

    public void removeReputation(UUID uuid, int amount) {
        int current = getReputation(uuid);
        // Subtracting a negative amount raises reputation, and no floor is applied.
        setReputation(uuid, current - amount);
    }

    public String getReputationRank(int reputation) {
        // Thresholds are checked from highest down and the first match wins: 300 gives Respected,
        // -150 falls past -100 to Notorious, and anything below -250 is Outlaw.
        if (reputation >= 1000) return "§6Legendary";
        if (reputation >= 500) return "§bHeroic";
        if (reputation >= 250) return "§aRespected";
        if (reputation >= 100) return "§eNeutral";
        if (reputation >= 0) return "§7Unknown";
        if (reputation >= -100) return "§cSuspicious";
        if (reputation >= -250) return "§4Notorious";
        return "§4§lOutlaw";
    }

    public Map<UUID, Integer> getAllReputation() {
        return reputationCache;
    }
}

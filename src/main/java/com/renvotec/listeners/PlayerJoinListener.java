/*
 * On join, loads or creates the player's profile and refreshes its last-join time and stored name.
 * It sets the display and tab-list names from the profile. It then updates the player's held
 * missions: it drops expired ones and assigns a separate copy of each available daily or weekly
 * mission whose name the player does not already hold.
 */
package com.renvotec.listeners;

import com.renvotec.ServerCore;
import com.renvotec.managers.MissionManager;
import com.renvotec.models.Mission;
import com.renvotec.models.PlayerProfile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    private final ServerCore plugin;

    public PlayerJoinListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        
        // Load or create profile
        PlayerProfile profile = 
            plugin.getProfileManager().getOrCreateProfile(player.getUniqueId(), player.getName());
        
        // Update last join and name
        profile.setLastJoin(System.currentTimeMillis());
        // The name is set every join, so a renamed player's stored profile picks up the new name.
        profile.setName(player.getName());
        
        // Update display name
        player.setDisplayName(profile.getFormattedName());
        // Both names are set after the profile's name is refreshed, from the same formatted value.
        player.setPlayerListName(profile.getFormattedName());
        
        // Drop expired missions, then hand out an own copy of each available one not held
        MissionManager missionManager = plugin.getMissionManager();
        // computeIfAbsent stores an empty list for new players, and the returned list is the one
        // kept in the map, so removeIf changes the stored missions.
        List<Mission> held = missionManager.getAllPlayerMissions().computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>());
        held.removeIf(Mission::isExpired);
        // Copying into a new list keeps addAll from changing the manager's daily list.
        List<Mission> available = new ArrayList<>(missionManager.getAvailableDailyMissions());
        available.addAll(missionManager.getAvailableWeeklyMissions());
        for (Mission mission : available) {
            // Matching is by name only, so a held mission with the same name, even one already
            // finished, blocks a new copy.
            if (held.stream().noneMatch(m -> m.getName().equals(mission.getName()))) {
                // A new Mission per player keeps each player's copy apart from the shared template
                // while keeping its expiry time.
                missionManager.assignMission(player.getUniqueId(), new Mission(mission.getType(), mission.getName(),
                    mission.getDescription(), mission.getObjective(), mission.getRequiredProgress(), mission.getReward(),
                    mission.getExpiresAt()));
            }
        }
    }
}

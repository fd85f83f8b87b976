/*
 * Holds mission offers and each player's assigned missions. generateMissions rebuilds the fixed
 * daily and weekly offers, with expiry times measured from the moment of generation. It runs first
 * in the constructor and then hourly once startRotation is called. Progress is reported per
 * objective through updateMissionProgress, which finishes missions and pays their XP and currency
 * rewards through the leveling and currency managers.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.Currency;
import com.renvotec.models.Mission;
import com.renvotec.models.MissionObjective;
import com.renvotec.models.MissionReward;
import com.renvotec.models.MissionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;

public class MissionManager {
    
    private final ServerCore plugin;
    /**
     * Per-player missions, kept apart from the offer lists so that regeneration does not clear
     * them.
     */
    private final Map<UUID, List<Mission>> playerMissions;
    private final List<Mission> availableDailyMissions;
    private final List<Mission> availableWeeklyMissions;
    /**
     * -1 until startRotation schedules the task.
     */
    private int rotationTaskId = -1;
    
    public MissionManager(ServerCore plugin) {
        this.plugin = plugin;
        this.playerMissions = new HashMap<>();
        this.availableDailyMissions = new ArrayList<>();
        this.availableWeeklyMissions = new ArrayList<>();
        generateMissions();
    }
    
    public void startRotation() {
        // A delay of 0 means the offers are rebuilt again right after startRotation, on top of the
        // build done in the constructor.
        rotationTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            generateMissions();
        }, 0L, 72000L); // Every hour (check for rotation)
    }
    
    public void stopRotation() {
        if (rotationTaskId != -1) {
            Bukkit.getScheduler().cancelTask(rotationTaskId);
        }
    }
    
    private void generateMissions() {
        // The lists are cleared in place, so anyone holding a list returned by the getters sees it
        // refilled with new Mission objects.
        availableDailyMissions.clear();
        availableWeeklyMissions.clear();
        
        // Generate daily missions
        long dailyExpiry = System.currentTimeMillis() + MissionType.DAILY.getDuration();
        
        // All daily missions share one expiry, the current time plus the DAILY type's duration,
        // and the weekly ones likewise use WEEKLY's.
        availableDailyMissions.add(new Mission(MissionType.DAILY, "Monster Slayer", "Kill 50 hostile mobs",
            MissionObjective.KILL_MOBS, 50, new MissionReward(100, 50, 0, 5), dailyExpiry));
        
        availableDailyMissions.add(new Mission(MissionType.DAILY, "Mining Expert", "Mine 1000 blocks",
            MissionObjective.MINE_BLOCKS, 1000, new MissionReward(150, 75, 0, 10), dailyExpiry));
        
        availableDailyMissions.add(new Mission(MissionType.DAILY, "Farmer's Harvest", "Harvest 200 crops",
            MissionObjective.FARM_CROPS, 200, new MissionReward(80, 40, 0, 5), dailyExpiry));
        
        // Generate weekly missions
        long weeklyExpiry = System.currentTimeMillis() + MissionType.WEEKLY.getDuration();
        
        availableWeeklyMissions.add(new Mission(MissionType.WEEKLY, "PvP Champion", "Win 20 PvP fights",
            MissionObjective.WIN_PVP, 20, new MissionReward(500, 200, 50, 25), weeklyExpiry));
        
        availableWeeklyMissions.add(new Mission(MissionType.WEEKLY, "Master Explorer", "Discover 5 different biomes",
            MissionObjective.EXPLORE_BIOMES, 5, new MissionReward(400, 150, 30, 20), weeklyExpiry));
    }
    
    public List<Mission> getPlayerMissions(UUID uuid) {
        // For a player with no entry this returns a new empty list that is not stored, so adding
        // to it records nothing. assignMission is the way to record missions.
        return playerMissions.getOrDefault(uuid, new ArrayList<>());
    }
    
    public void assignMission(UUID uuid, Mission mission) {
        // The player's list is created on the first assignment, and the given Mission object
        // itself is stored.
        playerMissions.computeIfAbsent(uuid, k -> new ArrayList<>()).add(mission);
    }
    
    public void completeMission(UUID uuid, Mission mission) {
        // Marks the mission done before paying. XP then goes through LevelingManager, so its
        // multiplier and double XP apply, and coins, gems and tokens are added afterwards.
        mission.setCompleted(true);
        MissionReward reward = mission.getReward();
        
        plugin.getLevelingManager().addExperience(Bukkit.getPlayer(uuid), reward.getXp(), "Mission");
        plugin.getCurrencyManager().addCurrency(uuid, Currency.COINS, reward.getCoins());
        plugin.getCurrencyManager().addCurrency(uuid, Currency.GEMS, reward.getGems());
        plugin.getCurrencyManager().addCurrency(uuid, Currency.TOKENS, reward.getTokens());
    }
    
    public void updateMissionProgress(UUID uuid, MissionObjective objective, int amount) {
        List<Mission> missions = getPlayerMissions(uuid);
        for (Mission mission : missions) {
            // Completed missions and other objectives are skipped, so once completeMission has run
            // a mission is no longer matched and pays out at most once here.
            if (!mission.isCompleted() && mission.getObjective() == objective) {
                mission.addProgress(amount);
                // Completion is read back from the mission after addProgress, so the threshold
                // check lives in Mission.
                if (mission.isCompleted()) {
                    completeMission(uuid, mission);
                }
            }
        }
    }
    
    public List<Mission> getAvailableDailyMissions() {
        return availableDailyMissions;
    }
    
    public List<Mission> getAvailableWeeklyMissions() {
        return availableWeeklyMissions;
    }
    
    public Map<UUID, List<Mission>> getAllPlayerMissions() {
        return playerMissions;
    }
}

/*
 * Turns XP gains into levels. addExperience scales the raw amount, adds it to the player's profile
 * and then repeatedly spends XP on level-ups. Each level-up grants reputation, coins and an
 * achievement check. The XP needed for a level is 100 plus 50 per current level.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.Currency;
import com.renvotec.models.EventType;
import com.renvotec.models.PlayerProfile;
import com.renvotec.utils.MessageUtil;

import org.bukkit.entity.Player;

public class LevelingManager {
    
    private final ServerCore plugin;
    
    public LevelingManager(ServerCore plugin) {
        this.plugin = plugin;
    }
    
    public void addExperience(Player player, double amount, String source) {
        PlayerProfile profile = plugin.getProfileManager().getProfile(player.getUniqueId());
        // Players without a loaded profile get no XP and no message.
        if (profile == null) return;
        
        // Apply XP multiplier
        double multiplier = plugin.getConfigManager().getXPMultiplier();
        // With an amount of 20 and a config multiplier of 1.5, finalAmount is 30, or 60 while a
        // double-XP event is active.
        double finalAmount = amount * multiplier;
        if (plugin.getEventManager().isEventActive(EventType.DOUBLE_XP)) {
            finalAmount *= 2;
        }
        
        profile.addExperience(finalAmount);
        checkLevelUp(player, profile);
        
        MessageUtil.send(player, "§a+§e" + String.format("%.1f", finalAmount) + " §aXP §7(" + source + ")");
    }
    
    private void checkLevelUp(Player player, PlayerProfile profile) {
        int currentLevel = profile.getLevel();
        double requiredXP = getRequiredXP(currentLevel);
        
        // Spends XP level by level until too little remains or the max level is reached. At level
        // 2 with 450 XP, reaching 3 costs 200 (250 left) and reaching 4 costs 250 (0 left), then
        // the loop stops at a cost of 300. At max level the leftover XP stays on the profile.
        while (profile.getExperience() >= requiredXP && currentLevel < plugin.getConfigManager().getMaxLevel()) {
            profile.setExperience(profile.getExperience() - requiredXP);
            currentLevel++;
            profile.setLevel(currentLevel);
            
            onLevelUp(player, currentLevel);
            // Re-reading the level keeps the loop in step if a level-up reward changed the
            // profile's level.
            currentLevel = profile.getLevel();
            
            requiredXP = getRequiredXP(currentLevel);
        }
    }
    
    private void onLevelUp(Player player, int newLevel) {
        MessageUtil.send(player, plugin.getConfigManager().getPrefix() + " §6§lLEVEL UP! §e" + newLevel);
        
        // Reward
        plugin.getReputationManager().addReputation(player.getUniqueId(), 5);
        // The coin reward scales with the new level, so reaching level 4 pays 400.
        plugin.getCurrencyManager().addCurrency(player.getUniqueId(), Currency.COINS, 100 * newLevel);
        
        // Achievement check
        plugin.getAchievementManager().checkAchievement(player, "REACH_LEVEL_" + newLevel);
    }
    
    public double getRequiredXP(int level) {
        return 100 + (level * 50);
    }
    
    public int getProgressToNextLevel(PlayerProfile profile) {
        double required = getRequiredXP(profile.getLevel());
        // A truncated percentage: 125 XP at level 1, where 150 is needed, gives 83.
        return (int)((profile.getExperience() / required) * 100);
    }
}

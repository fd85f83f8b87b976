/*
 * Defines four achievements and tracks, per player, which are unlocked and a running progress
 * counter for each. updateProgress adds to the counter; once it reaches the required amount and
 * the player is online, it hands off to checkAchievement. checkAchievement ignores ids that are
 * already unlocked or unknown and otherwise calls unlockAchievement. Unlocking records the id,
 * announces it, and pays a title, experience, coins and gems through the profile, leveling and
 * currency managers. All state is held in in-memory maps.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.Achievement;
import com.renvotec.models.AchievementCategory;
import com.renvotec.models.AchievementReward;
import com.renvotec.models.Currency;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class AchievementManager {

    private final ServerCore plugin;
    /**
     * Catalogue keyed by the same id string each Achievement is built with.
     */
    private final Map<String, Achievement> achievements;
    /**
     * Unlocked ids per player. Membership here is what stops rewards being paid twice.
     */
    private final Map<UUID, Set<String>> playerAchievements;
    /**
     * Cumulative counter per player and achievement id. It is never reset or capped, so it keeps
     * growing after an unlock.
     */
    private final Map<UUID, Map<String, Integer>> achievementProgress;

    public AchievementManager(ServerCore plugin) {
        this.plugin = plugin;
        this.achievements = new HashMap<>();
        this.playerAchievements = new HashMap<>();
        this.achievementProgress = new HashMap<>();
        registerAchievements();
    }

    private void registerAchievements() {
        // Register all achievements
        achievements.put("FIRST_KILL", new Achievement(
                "FIRST_KILL",
                "First Blood",
                "Kill your first mob",
                AchievementCategory.COMBAT,
                1,
                new AchievementReward("Slayer", 50.0, 25.0, 5.0)
        ));

        // A required progress of 1 means a single updateProgress call with amount 1 is enough to
        // unlock it.
        achievements.put("REACH_LEVEL_10", new Achievement(
                "REACH_LEVEL_10",
                "Getting Started",
                "Reach level 10",
                AchievementCategory.PROGRESSION,
                1,
                new AchievementReward("Novice", 100.0, 50.0, 10.0)
        ));

        // Unlocks when the summed amounts reach 10000. For example, a counter of 9999 plus an
        // update of 1 triggers it.
        achievements.put("MINE_10000", new Achievement(
                "MINE_10000",
                "Master Miner",
                "Mine 10,000 blocks",
                AchievementCategory.MINING,
                10000,
                new AchievementReward("Excavator", 200.0, 100.0, 20.0)
        ));

        achievements.put("REACH_LEVEL_50", new Achievement(
                "REACH_LEVEL_50",
                "Halfway There",
                "Reach level 50",
                AchievementCategory.PROGRESSION,
                1,
                new AchievementReward("Veteran", 500.0, 250.0, 50.0)
        ));
    }

    /**
     * Skips the progress counter entirely, so calling this directly unlocks any known achievement
     * the player lacks.
     */
    public void checkAchievement(Player player, String achievementId) {
        if (hasAchievement(player.getUniqueId(), achievementId)) {
            return;
        }

        Achievement achievement = achievements.get(achievementId);
        if (achievement == null) {
            return;
        }

        unlockAchievement(player, achievement);
    }

    public void updateProgress(UUID uuid, String achievementId, int amount) {
        Map<String, Integer> progress = achievementProgress.computeIfAbsent(uuid, k -> new HashMap<>());
        // getOrDefault starts unseen ids at 0, so the first call stores the amount itself. Ids not
        // in the catalogue still accumulate here.
        progress.put(achievementId, progress.getOrDefault(achievementId, 0) + amount);

        Achievement achievement = achievements.get(achievementId);
        // If the threshold is reached while the player is offline, nothing unlocks. Because the
        // counter stays above the threshold, the next update made while they are online unlocks
        // it.
        if (achievement != null && progress.get(achievementId) >= achievement.getRequiredProgress()) {
            Player player = plugin.getServer().getPlayer(uuid);
            if (player != null) {
                checkAchievement(player, achievementId);
            }
        }
    }

    private void unlockAchievement(Player player, Achievement achievement) {
        // The id is recorded before rewards are paid, so hasAchievement reports it as unlocked
        // from this point on.
        playerAchievements.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>())
                .add(achievement.getId());

        // Apply rewards
        AchievementReward reward = achievement.getReward();

        player.sendMessage("§6§l✦ ACHIEVEMENT UNLOCKED ✦");
        player.sendMessage("§e" + achievement.getName());
        player.sendMessage("§7" + achievement.getDescription());

        // A null title skips both unlocking a title and the title message.
        if (reward.getTitle() != null) {
            plugin.getProfileManager().getProfile(player.getUniqueId()).unlockTitle(reward.getTitle());
            player.sendMessage("§aUnlocked title: §e" + reward.getTitle());
        }

        // Experience is granted with "Achievement" passed as the source label.
        plugin.getLevelingManager().addExperience(player, reward.getXp(), "Achievement");
        plugin.getCurrencyManager().addCurrency(player.getUniqueId(), Currency.COINS, reward.getCoins());
        plugin.getCurrencyManager().addCurrency(player.getUniqueId(), Currency.GEMS, reward.getGems());
    }

    public boolean hasAchievement(UUID uuid, String achievementId) {
        Set<String> playerAchs = playerAchievements.get(uuid);
        return playerAchs != null && playerAchs.contains(achievementId);
    }

    public Collection<Achievement> getAllAchievements() {
        return achievements.values();
    }

    public Set<String> getPlayerAchievements(UUID uuid) {
        // Players with no unlocks get a fresh empty set that is not stored, so anything added to
        // it is lost.
        return playerAchievements.getOrDefault(uuid, new HashSet<>());
    }

    public Map<UUID, Set<String>> getAllPlayerAchievements() {
        // Returns the live map, so callers read and change the same state this manager uses.
        return playerAchievements;
    }
}

/*
 * Describes one achievement: an id, display text, an AchievementCategory, the target count and the
 * AchievementReward it grants, with Lombok supplying accessors and equality over all six fields.
 */
package com.renvotec.models;

import lombok.Data;

@Data
public class Achievement {
    private String id;
    private String name;
    private String description;
    private AchievementCategory category;
    /**
     * Only the target is stored here; no current progress is kept in this class, and no check
     * rejects zero or negative values.
     */
    private int requiredProgress;
    private AchievementReward reward;
    
    public Achievement(String id, String name, String description, AchievementCategory category, 
                      int requiredProgress, AchievementReward reward) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.requiredProgress = requiredProgress;
        this.reward = reward;
    }
}

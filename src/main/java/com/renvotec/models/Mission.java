/*
 * Models a timed mission with a random UUID, an objective, a progress counter capped at its
 * target, a reward and an expiry time. Callers add progress through addProgress, which sets
 * completed once the target is met. isExpired compares expiresAt with System.currentTimeMillis, so
 * expiresAt is read as epoch milliseconds.
 */
package com.renvotec.models;

import java.util.UUID;

import lombok.Data;

@Data
public class Mission {
    private UUID id;
    private MissionType type;
    private String name;
    private String description;
    private MissionObjective objective;
    private int progress;
    private int requiredProgress;
    private MissionReward reward;
    private boolean completed;
    private long expiresAt;
    
    public Mission(MissionType type, String name, String description, MissionObjective objective,
                  int requiredProgress, MissionReward reward, long expiresAt) {
        this.id = UUID.randomUUID();
        this.type = type;
        this.name = name;
        this.description = description;
        this.objective = objective;
        this.progress = 0;
        this.requiredProgress = requiredProgress;
        this.reward = reward;
        this.completed = false;
        this.expiresAt = expiresAt;
    }
    
    /**
     * Caps progress at requiredProgress and marks the mission completed; for example, a target of
     * 10 with progress 8, after adding 5, ends at 10 and completed.
     */
    public void addProgress(int amount) {
        this.progress += amount;
        if (this.progress >= this.requiredProgress) {
            this.progress = this.requiredProgress;
            this.completed = true;
        }
    }
    
    /**
     * Divides as doubles, then truncates: 2 of 3 gives 66, not 67.
     */
    public int getProgressPercentage() {
        return (int) ((this.progress / (double) this.requiredProgress) * 100);
    }
    
    /**
     * Returns true from the millisecond that equals expiresAt onward.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() >= this.expiresAt;
    }
}

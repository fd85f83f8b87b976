/*
 * Stores a player's progression: level, experience, playtime, reputation, and a set of unlocked
 * titles, one of which may be selected for display. The add methods only accumulate. None of them
 * changes level, so level stays 1 unless set through its setter.
 */
package com.renvotec.models;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import lombok.Data;

/**
 * PlayerProfile - Modelo de perfil del jugador
 */
@Data
public class PlayerProfile {

    private UUID uuid;
    private String name;
    private int level;
    private double experience;
    private long playtime;
    private int reputation;
    private String selectedTitle;
    private Set<String> unlockedTitles;
    private long firstJoin;
    private long lastJoin;

    public PlayerProfile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        this.level = 1;
        this.experience = 0;
        this.playtime = 0;
        this.reputation = 0;
        this.selectedTitle = null;
        this.unlockedTitles = new HashSet<>();
        // firstJoin and lastJoin come from two separate clock reads, so they can differ by a
        // millisecond.
        this.firstJoin = System.currentTimeMillis();
        this.lastJoin = System.currentTimeMillis();
    }

    public void addExperience(double amount) {
        this.experience += amount;
    }

    public void addPlaytime(long amount) {
        this.playtime += amount;
    }

    public void addReputation(int amount) {
        this.reputation += amount;
    }

    /**
     * Unlocking an already unlocked title changes nothing because the titles are a set.
     */
    public void unlockTitle(String title) {
        this.unlockedTitles.add(title);
    }

    public boolean hasTitle(String title) {
        return unlockedTitles.contains(title);
    }

    /**
     * Uses section-sign colour codes. With title "Hero" and name "Name", the result is gray
     * brackets around a yellow "Hero" followed by "Name" in white. A null or empty title gives
     * only the white name.
     */
    public String getFormattedName() {
        if (selectedTitle != null && !selectedTitle.isEmpty()) {
            return "\u00a77[\u00a7e" + selectedTitle + "\u00a77] \u00a7f" + name;
        }
        return "\u00a7f" + name;
    }
}

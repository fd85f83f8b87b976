/*
 * Maps skill names to levels for one player, treating any skill not yet recorded as level 0.
 */
package com.renvotec.models;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

/**
 * PlayerSkills - Modelo de habilidades del jugador
 */
@Data
public class PlayerSkills {

    private UUID uuid;
    private Map<String, Integer> skillLevels;

    public PlayerSkills(UUID uuid) {
        this.uuid = uuid;
        this.skillLevels = new HashMap<>();
    }

    public int getSkillLevel(String skill) {
        return skillLevels.getOrDefault(skill, 0);
    }

    /**
     * Any int is stored as given, including negatives, with no upper limit.
     */
    public void setSkillLevel(String skill, int level) {
        skillLevels.put(skill, level);
    }

    /**
     * On a skill not yet recorded, this reads 0 and stores 1.
     */
    public void upgradeSkill(String skill) {
        int current = getSkillLevel(skill);
        skillLevels.put(skill, current + 1);
    }
}

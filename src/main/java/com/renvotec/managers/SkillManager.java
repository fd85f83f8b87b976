/*
 * Defines a fixed set of skills per branch at construction and keeps each player's skill levels in
 * memory. An upgrade looks the skill up by name across all branches, compares the player's current
 * level with the skill's max level, and only then raises the level on the player's record. Player
 * records are created on first access, so reads as well as upgrades add entries.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.PlayerSkills;
import com.renvotec.models.Skill;
import com.renvotec.models.SkillBranch;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SkillManager {

    private final ServerCore plugin;
    private final Map<UUID, PlayerSkills> playerSkills;
    /**
     * Holds one list per branch, filled once by initializeSkillTrees in the constructor; EnumMap
     * iterates branches in enum declaration order, which is the order findSkill searches.
     */
    private final Map<SkillBranch, List<Skill>> skillTrees;

    public SkillManager(ServerCore plugin) {
        this.plugin = plugin;
        this.playerSkills = new HashMap<>();
        this.skillTrees = new EnumMap<>(SkillBranch.class);
        
        initializeSkillTrees();
    }

    private void initializeSkillTrees() {
        List<Skill> combatTree = new ArrayList<>();
        combatTree.add(new Skill(SkillBranch.COMBAT, "Critical Strike", "Chance to deal critical hits", 10, 5, 100.0));
        combatTree.add(new Skill(SkillBranch.COMBAT, "Strength", "Increase damage dealt", 20, 1, 50.0));
        combatTree.add(new Skill(SkillBranch.COMBAT, "Defense", "Reduce damage taken", 20, 1, 50.0));
        combatTree.add(new Skill(SkillBranch.COMBAT, "Lifesteal", "Heal on attack", 10, 15, 200.0));
        skillTrees.put(SkillBranch.COMBAT, combatTree);

        List<Skill> miningTree = new ArrayList<>();
        miningTree.add(new Skill(SkillBranch.MINING, "Double Drop", "Chance for double drops", 10, 5, 100.0));
        miningTree.add(new Skill(SkillBranch.MINING, "Efficiency", "Mine faster", 15, 1, 50.0));
        miningTree.add(new Skill(SkillBranch.MINING, "Fortune", "Find rare items more often", 10, 20, 250.0));
        skillTrees.put(SkillBranch.MINING, miningTree);

        List<Skill> farmingTree = new ArrayList<>();
        farmingTree.add(new Skill(SkillBranch.FARMING, "Growth Speed", "Crops grow faster", 10, 5, 100.0));
        farmingTree.add(new Skill(SkillBranch.FARMING, "Harvest Boost", "Get more from crops", 15, 1, 50.0));
        farmingTree.add(new Skill(SkillBranch.FARMING, "Animal Care", "Animals produce more", 10, 15, 150.0));
        skillTrees.put(SkillBranch.FARMING, farmingTree);

        List<Skill> utilityTree = new ArrayList<>();
        utilityTree.add(new Skill(SkillBranch.UTILITY, "Extra Homes", "Unlock more home slots", 5, 10, 200.0));
        utilityTree.add(new Skill(SkillBranch.UTILITY, "Fast Travel", "Reduce teleport delay", 10, 5, 150.0));
        utilityTree.add(new Skill(SkillBranch.UTILITY, "Inventory Space", "More inventory slots", 5, 25, 500.0));
        skillTrees.put(SkillBranch.UTILITY, utilityTree);
    }

    public PlayerSkills getPlayerSkills(UUID uuid) {
        // Creates and stores a new record keyed by this UUID the first time a player is looked up.
        return playerSkills.computeIfAbsent(uuid, PlayerSkills::new);
    }

    public void addPlayerSkills(PlayerSkills skills) {
        playerSkills.put(skills.getUuid(), skills);
    }

    public List<Skill> getSkillTree(SkillBranch branch) {
        // A branch with no tree gets a fresh empty list that is not stored, so adding to it has no
        // effect on the manager.
        return skillTrees.getOrDefault(branch, new ArrayList<>());
    }

    public int getPlayerSkillLevel(UUID uuid, String skillName) {
        PlayerSkills skills = getPlayerSkills(uuid);
        return skills.getSkillLevel(skillName);
    }

    public boolean upgradeSkill(UUID uuid, String skillName) {
        // Fetched before the skill check, so an unknown skill name still leaves an empty record
        // for the player.
        PlayerSkills skills = getPlayerSkills(uuid);
        
        Skill skill = findSkill(skillName);
        if (skill == null) return false;

        int currentLevel = skills.getSkillLevel(skillName);
        // Only the level cap is checked here; a skill at or above its max level is refused with
        // false.
        if (currentLevel >= skill.getMaxLevel()) {
            return false;
        }

        skills.upgradeSkill(skillName);
        return true;
    }

    private Skill findSkill(String skillName) {
        for (List<Skill> tree : skillTrees.values()) {
            for (Skill skill : tree) {
                // The match is exact and case-sensitive, and the first skill with that name in
                // branch order is returned.
                if (skill.getName().equals(skillName)) {
                    return skill;
                }
            }
        }
        return null;
    }

    public Map<UUID, PlayerSkills> getAllPlayerSkills() {
        return playerSkills;
    }
}

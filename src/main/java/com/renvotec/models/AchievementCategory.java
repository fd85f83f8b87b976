/*
 * Defines six achievement categories, each pairing a display name with a formatting-code string
 * for coloring text.
 */
package com.renvotec.models;

public enum AchievementCategory {
    COMBAT("Combat", "§c"),
    MINING("Mining", "§7"),
    FARMING("Farming", "§a"),
    EXPLORATION("Exploration", "§b"),
    SOCIAL("Social", "§e"),
    PROGRESSION("Progression", "§d");
    
    /**
     * getName returns this display text, while the built-in Enum name() still returns the
     * constant, such as "COMBAT".
     */
    private final String name;
    private final String color;
    
    AchievementCategory(String name, String color) {
        this.name = name;
        this.color = color;
    }
    
    public String getName() {
        return name;
    }
    
    public String getColor() {
        return color;
    }
}

/*
 * Holds one ability's settings (name, description, AbilityType, cooldown, required level and
 * cost), all set through the single constructor.
 */
package com.renvotec.models;

import lombok.Data;

@Data
public class Ability {
    private String name;
    private String description;
    private AbilityType type;
    private int cooldown;
    private int requiredLevel;
    private double cost;
    
    public Ability(String name, String description, AbilityType type, int cooldown, int requiredLevel, double cost) {
        this.name = name;
        this.description = description;
        this.type = type;
        this.cooldown = cooldown;
        this.requiredLevel = requiredLevel;
        this.cost = cost;
    }
}

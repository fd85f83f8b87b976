/*
 * Tracks a spawned boss next to its Bukkit LivingEntity, with a health counter kept apart from the
 * entity's own health. The constructor gives it a random UUID and starts it at full health and
 * alive. damage lowers the counter, and getHealthPercentage reports it as a percentage.
 */
package com.renvotec.models;

import java.util.UUID;

import lombok.Data;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

@Data
public class CustomBoss {
    private UUID id;
    private String name;
    private LivingEntity entity;
    private Location spawnLocation;
    private double maxHealth;
    private double currentHealth;
    private boolean alive;
    
    public CustomBoss(String name, LivingEntity entity, Location spawnLocation, double maxHealth) {
        this.id = UUID.randomUUID();
        this.name = name;
        this.entity = entity;
        this.spawnLocation = spawnLocation;
        this.maxHealth = maxHealth;
        this.currentHealth = maxHealth;
        this.alive = true;
    }
    
    /**
     * Health stops at zero and alive becomes false once it is reached; for example, 50 health
     * taking 80 ends at 0, not -30.
     */
    public void damage(double amount) {
        this.currentHealth -= amount;
        if (this.currentHealth <= 0) {
            this.currentHealth = 0;
            this.alive = false;
        }
    }
    
    /**
     * Reads the stored counter, not the entity: 250 of 1000 gives 25.0, and a maxHealth of 0 gives
     * NaN.
     */
    public double getHealthPercentage() {
        return (currentHealth / maxHealth) * 100;
    }
}

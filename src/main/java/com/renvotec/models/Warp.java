/*
 * Holds a named Bukkit location with the creator's UUID and a creation timestamp.
 */
package com.renvotec.models;

import java.util.UUID;

import lombok.Data;

import org.bukkit.Location;

@Data
public class Warp {
    private String name;
    private Location location;
    private UUID createdBy;
    private long createdAt;

    public Warp(String name, Location location, UUID createdBy) {
        this.name = name;
        this.location = location;
        this.createdBy = createdBy;
        // Set at construction in epoch milliseconds; callers cannot supply it.
        this.createdAt = System.currentTimeMillis();
    }
}

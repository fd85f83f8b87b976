/*
 * Names a saved Bukkit Location belonging to one player and records when it was created.
 */
package com.renvotec.models;

import java.util.UUID;

import lombok.Data;

import org.bukkit.Location;

/**
 * PlayerHome - Modelo de hogar del jugador
 */
@Data
public class PlayerHome {

    private UUID ownerId;
    private String name;
    private Location location;
    private long createdAt;

    public PlayerHome(UUID ownerId, String name, Location location) {
        this.ownerId = ownerId;
        this.name = name;
        this.location = location;
        // createdAt is epoch milliseconds read at construction.
        this.createdAt = System.currentTimeMillis();
    }
}

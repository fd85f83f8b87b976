/*
 * Holds what a mission grants: four numeric amounts plus an optional item reward, with accessors
 * generated by Lombok's @Data.
 */
package com.renvotec.models;

import lombok.Data;

/**
 * MissionReward - Modelo de recompensa de misión
 */
@Data
public class MissionReward {

    private double xp;
    private double coins;
    private double gems;
    private double tokens;
    private String itemReward;

    /**
     * itemReward is left null here and must be set through its setter.
     */
    public MissionReward(double xp, double coins, double gems, double tokens) {
        this.xp = xp;
        this.coins = coins;
        this.gems = gems;
        this.tokens = tokens;
    }
}

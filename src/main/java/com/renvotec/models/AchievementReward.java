/*
 * Bundles what an achievement grants: a title string plus xp, coin and gem amounts held as
 * doubles, with Lombok-generated accessors.
 */
package com.renvotec.models;

import lombok.Data;

@Data
public class AchievementReward {
    private String title;
    private double xp;
    private double coins;
    private double gems;
    
    public AchievementReward(String title, double xp, double coins, double gems) {
        this.title = title;
        this.xp = xp;
        this.coins = coins;
        this.gems = gems;
    }
}

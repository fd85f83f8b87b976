/*
 * The three currencies, each with its display name and the color code written before that name in
 * balance lines.
 */
package com.renvotec.models;

public enum Currency {
    COINS("Coins", "§e"),
    GEMS("Gems", "§b"),
    TOKENS("Tokens", "§d");
    
    private final String name;
    private final String color;
    
    Currency(String name, String color) {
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

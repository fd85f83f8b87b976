/*
 * Keeps one player's balance for each Currency constant in an EnumMap. Every balance starts at
 * zero. Every change goes through setBalance, which clamps negative results to zero. As a result,
 * addBalance with a large negative amount stops at zero instead of going below it.
 */
package com.renvotec.models;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

/**
 * PlayerCurrency - Modelo de moneda del jugador
 */
@Data
public class PlayerCurrency {

    private UUID uuid;
    private Map<Currency, Double> balances;

    public PlayerCurrency(UUID uuid) {
        this.uuid = uuid;
        this.balances = new EnumMap<>(Currency.class);
        // Prefilling every constant means the getOrDefault fallback matters only if the map is
        // replaced.
        for (Currency currency : Currency.values()) {
            balances.put(currency, 0.0);
        }
    }

    public double getBalance(Currency currency) {
        return balances.getOrDefault(currency, 0.0);
    }

    public void setBalance(Currency currency, double amount) {
        balances.put(currency, Math.max(0, amount));
    }

    public void addBalance(Currency currency, double amount) {
        setBalance(currency, getBalance(currency) + amount);
    }

    /**
     * Withdraws only when the full amount is available. With 10 held, removing 15 returns false
     * and leaves 10, while removing 4 leaves 6.
     */
    public boolean removeBalance(Currency currency, double amount) {
        double current = getBalance(currency);
        if (current >= amount) {
            setBalance(currency, current - amount);
            return true;
        }
        return false;
    }

    public boolean hasAmount(Currency currency, double amount) {
        return getBalance(currency) >= amount;
    }
}

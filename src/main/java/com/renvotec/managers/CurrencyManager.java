/*
 * Holds one PlayerCurrency per UUID in memory and forwards balance reads, sets, additions,
 * removals and checks for any Currency type to it. Every per-player method goes through
 * getCurrency, which creates the account on first touch, so even balance queries add entries to
 * the map.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.Currency;
import com.renvotec.models.PlayerCurrency;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CurrencyManager {

    private final ServerCore plugin;
    private final Map<UUID, PlayerCurrency> currencies;

    public CurrencyManager(ServerCore plugin) {
        this.plugin = plugin;
        this.currencies = new HashMap<>();
    }

    public PlayerCurrency getCurrency(UUID uuid) {
        // PlayerCurrency::new receives the UUID as its constructor argument.
        return currencies.computeIfAbsent(uuid, PlayerCurrency::new);
    }

    public void addCurrency(PlayerCurrency currency) {
        // Replaces any existing account stored under the same UUID.
        currencies.put(currency.getUuid(), currency);
    }

    public double getBalance(UUID uuid, Currency type) {
        return getCurrency(uuid).getBalance(type);
    }

    public void setBalance(UUID uuid, Currency type, double amount) {
        PlayerCurrency pc = getCurrency(uuid);
        pc.setBalance(type, amount);
    }

    public void addCurrency(UUID uuid, Currency type, double amount) {
        PlayerCurrency pc = getCurrency(uuid);
        pc.addBalance(type, amount);
    }

    public boolean removeCurrency(UUID uuid, Currency type, double amount) {
        PlayerCurrency pc = getCurrency(uuid);
        // Returns whatever PlayerCurrency.removeBalance reports for the request.
        return pc.removeBalance(type, amount);
    }

    public boolean hasAmount(UUID uuid, Currency type, double amount) {
        PlayerCurrency pc = getCurrency(uuid);
        return pc.hasAmount(type, amount);
    }

    public Map<UUID, PlayerCurrency> getAllCurrencies() {
        // Returns the live map, so changes made through it affect this manager.
        return currencies;
    }
}

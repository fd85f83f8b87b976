/*
 * Keeps a fixed catalogue of five abilities and lets a player trigger one after a level check, a
 * cooldown check and a coin check, in that order. useAbility charges the coins, applies the effect
 * through executeAbility, and then stores an expiry time in the per-player cooldown map.
 * isOnCooldown and getRemainingCooldown read that same map. Cooldowns exist only in memory in this
 * instance.
 */
package com.renvotec.managers;

import com.cryptomorin.xseries.XPotion;
import com.renvotec.ServerCore;
import com.renvotec.models.Ability;
import com.renvotec.models.AbilityType;
import com.renvotec.models.Currency;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class AbilityManager {

    private final ServerCore plugin;
    /**
     * Keys are lowercase, including "speed boost" with a space. useAbility lowercases the
     * requested id before lookup, so ids match regardless of case.
     */
    private final Map<String, Ability> abilities;
    /**
     * Maps player UUID to ability id to an expiry time in epoch milliseconds. isOnCooldown removes
     * an entry once it finds it expired.
     */
    private final Map<UUID, Map<String, Long>> cooldowns;

    public AbilityManager(ServerCore plugin) {
        this.plugin = plugin;
        this.abilities = new HashMap<>();
        this.cooldowns = new HashMap<>();
        registerAbilities();
    }

    private void registerAbilities() {
        // Register all abilities
        abilities.put("dash", new Ability("Dash", "Quick movement burst", AbilityType.DASH, 10, 5, 50.0));
        abilities.put("heal", new Ability("Heal", "Restore health", AbilityType.HEAL, 30, 10, 100.0));
        abilities.put("shockwave", new Ability("Shockwave", "Push nearby enemies", AbilityType.SHOCKWAVE, 20, 15, 150.0));
        abilities.put("invisibility", new Ability("Invisibility", "Become invisible briefly", AbilityType.INVISIBILITY, 60, 20, 200.0));
        abilities.put("speed boost", new Ability("Speed Boost", "Increase movement speed", AbilityType.SPEED_BOOST, 15, 8, 75.0));
    }

    public boolean useAbility(Player player, String abilityId) {
        Ability ability = abilities.get(abilityId.toLowerCase());
        if (ability == null) {
            return false;
        }

        // The level gate runs first, so a player below the required level is refused before the
        // cooldown or balance is looked at.
        if (plugin.getProfileManager().getProfile(player.getUniqueId()).getLevel() < ability.getRequiredLevel()) {
            player.sendMessage("§cYou need level §e" + ability.getRequiredLevel() + " §cto use this ability!");
            return false;
        }

        // Check cooldown
        if (isOnCooldown(player.getUniqueId(), abilityId.toLowerCase())) {
            // The remaining seconds are truncated by integer division, so the message can read "0s
            // remaining" during the last second of a cooldown.
            player.sendMessage("§cAbility on cooldown! §e" + getRemainingCooldown(player.getUniqueId(), abilityId.toLowerCase()) + "s remaining");
            return false;
        }

        // Check cost
        if (!plugin.getCurrencyManager().hasAmount(player.getUniqueId(), Currency.COINS, ability.getCost())) {
            player.sendMessage("§cNot enough coins! Required: §e" + ability.getCost());
            return false;
        }

        // Remove cost
        plugin.getCurrencyManager().removeCurrency(player.getUniqueId(), Currency.COINS, ability.getCost());

        // Execute ability
        executeAbility(player, ability);

        // Set cooldown
        setCooldown(player.getUniqueId(), abilityId.toLowerCase(), ability.getCooldown());

        // Reached only after coins are taken, the effect is applied and the cooldown is set. Every
        // earlier return leaves balances and cooldowns unchanged.
        return true;
    }

    private void executeAbility(Player player, Ability ability) {
        switch (ability.getType()) {
            case DASH:
                // Replaces the player's current velocity with their look direction doubled. The
                // direction is a unit vector, so the launch speed is 2.
                player.setVelocity(player.getLocation().getDirection().multiply(2));
                break;
            case HEAL:
                // Adds 6 health points and caps the result at the maximum. For example, 16 of 20
                // becomes 20, not 22.
                player.setHealth(Math.min(player.getHealth() + 6, player.getMaxHealth()));
                break;
            case SHOCKWAVE:
                // Only Player entities inside a box reaching 5 blocks along each axis are pushed.
                // Each is sent along the line from the user to that player, at speed 1.5. Other
                // mobs are left alone.
                player.getNearbyEntities(5, 5, 5).forEach(entity -> {
                    if (entity instanceof Player) {
                        entity.setVelocity(entity.getLocation().toVector()
                                .subtract(player.getLocation().toVector()).normalize().multiply(1.5));
                    }
                });
                break;
            case INVISIBILITY:
                // 200 ticks is 10 seconds at 20 ticks per second, and amplifier 0 is level I.
                // ifPresent means nothing is applied if the name does not resolve on the running
                // server.
                XPotion.matchXPotion("INVISIBILITY")
                        .map(p -> p.buildPotionEffect(200, 0))
                        .ifPresent(player::addPotionEffect);
                break;
            case SPEED_BOOST:
                // Amplifier 1 gives Speed II for the same 200 ticks.
                XPotion.matchXPotion("SPEED")
                        .map(p -> p.buildPotionEffect(200, 1))
                        .ifPresent(player::addPotionEffect);
                break;
        }

        player.sendMessage("§aUsed ability: §e" + ability.getName());
    }

    private void setCooldown(UUID uuid, String abilityId, int seconds) {
        // The seconds are widened to long before multiplying. For example, a 10 second cooldown
        // stores now + 10000.
        cooldowns.computeIfAbsent(uuid, k -> new HashMap<>())
                .put(abilityId, System.currentTimeMillis() + (seconds * 1000L));
    }

    private boolean isOnCooldown(UUID uuid, String abilityId) {
        Map<String, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) {
            return false;
        }

        Long expiry = playerCooldowns.get(abilityId);
        if (expiry == null) {
            return false;
        }

        // Reaching the expiry time counts as ready. The entry is removed, so finished cooldowns
        // stop occupying the map.
        if (System.currentTimeMillis() >= expiry) {
            playerCooldowns.remove(abilityId);
            return false;
        }

        return true;
    }

    private long getRemainingCooldown(UUID uuid, String abilityId) {
        Map<String, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) {
            return 0;
        }

        Long expiry = playerCooldowns.get(abilityId);
        if (expiry == null) {
            return 0;
        }

        // Truncates to whole seconds, so 4500 ms left gives 4. useAbility calls this only after
        // isOnCooldown returned true, so the result is not negative there.
        return (expiry - System.currentTimeMillis()) / 1000;
    }

    public Collection<Ability> getAllAbilities() {
        // Returns the live values view of the catalogue map.
        return abilities.values();
    }
}

/*
 * Spawns a living entity as a named boss with the given maximum health and very long strength and
 * speed effects. The boss is wrapped in a CustomBoss and tracked by that object's id. removeBoss
 * despawns the entity if it is still alive and drops the tracking entry. getBoss and
 * getActiveBosses read the same map.
 */
package com.renvotec.managers;

import com.cryptomorin.xseries.XAttribute;
import com.cryptomorin.xseries.XPotion;
import com.renvotec.ServerCore;
import com.renvotec.models.CustomBoss;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class BossManager {

    private final ServerCore plugin;
    private final Map<UUID, CustomBoss> activeBosses;

    public BossManager(ServerCore plugin) {
        this.plugin = plugin;
        this.activeBosses = new HashMap<>();
    }

    public CustomBoss spawnBoss(String name, Location location, EntityType type, double health) {
        // The cast requires a type that spawns a living entity; any other type throws
        // ClassCastException.
        LivingEntity entity = (LivingEntity) location.getWorld().spawnEntity(location, type);
        entity.setCustomName("§c§l" + name);
        entity.setCustomNameVisible(true);

        // Set health
        XAttribute.of("max_health").ifPresent(attr -> entity.getAttribute(attr.get()).setBaseValue(health));
        // The max-health attribute is raised on the line before this, so this health value fits
        // within the entity's maximum.
        entity.setHealth(health);

        // Add effects
        XPotion.matchXPotion("INCREASE_DAMAGE").map(p -> p.buildPotionEffect(999999, 1)).ifPresent(entity::addPotionEffect);
        XPotion.matchXPotion("SPEED").map(p -> p.buildPotionEffect(999999, 0)).ifPresent(entity::addPotionEffect);

        // Create boss
        CustomBoss boss = new CustomBoss(name, entity, location, health);
        // Keyed by boss.getId(); removeBoss and getBoss must be given that same id.
        activeBosses.put(boss.getId(), boss);

        return boss;
    }

    public void removeBoss(UUID uuid) {
        CustomBoss boss = activeBosses.get(uuid);
        if (boss != null) {
            // A dead or missing entity is not removed again, but the tracking entry is dropped
            // either way.
            if (boss.getEntity() != null && !boss.getEntity().isDead()) {
                boss.getEntity().remove();
            }
            activeBosses.remove(uuid);
        }
    }

    public CustomBoss getBoss(UUID uuid) {
        return activeBosses.get(uuid);
    }

    public Map<UUID, CustomBoss> getActiveBosses() {
        return activeBosses;
    }
}

/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.potion;

import java.util.Locale;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class PotionEffectType implements Keyed {
    public static final PotionEffectType SPEED = new PotionEffectType(1, "speed");
    public static final PotionEffectType SLOWNESS = new PotionEffectType(2, "slowness");
    public static final PotionEffectType HASTE = new PotionEffectType(3, "haste");
    public static final PotionEffectType STRENGTH = new PotionEffectType(5, "strength");
    public static final PotionEffectType REGENERATION = new PotionEffectType(10, "regeneration");
    public static final PotionEffectType RESISTANCE = new PotionEffectType(11, "resistance");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType(12, "fire_resistance");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "invisibility");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType(16, "night_vision");

    /**
     * Only these nine types exist in this stub, so values, getByName and getById miss every other
     * effect.
     */
    private static final PotionEffectType[] VALUES = {
        SPEED, SLOWNESS, HASTE, STRENGTH, REGENERATION, RESISTANCE, FIRE_RESISTANCE, INVISIBILITY, NIGHT_VISION
    };

    private final int id;
    private final NamespacedKey key;

    protected PotionEffectType(int id, String key) {
        this.id = id;
        this.key = NamespacedKey.minecraft(key);
    }

    public static PotionEffectType[] values() {
        return VALUES.clone();
    }

    /**
     * A null name gives null here; Bukkit throws.
     */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : VALUES) {
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public static PotionEffectType getById(int id) {
        for (PotionEffectType type : VALUES) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return key.getKey().toUpperCase(Locale.ROOT);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return getName();
    }
}

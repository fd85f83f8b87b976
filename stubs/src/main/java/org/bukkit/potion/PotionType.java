/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.potion;

/**
 * Only these six types exist here, so getByEffect gives null for most effects.
 */
public enum PotionType {
    SWIFTNESS(PotionEffectType.SPEED),
    STRENGTH(PotionEffectType.STRENGTH),
    INVISIBILITY(PotionEffectType.INVISIBILITY),
    NIGHT_VISION(PotionEffectType.NIGHT_VISION),
    FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE),
    REGENERATION(PotionEffectType.REGENERATION);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) {
        this.effect = effect;
    }

    public PotionEffectType getEffectType() {
        return effect;
    }

    public static PotionType getByEffect(PotionEffectType effectType) {
        for (PotionType type : values()) {
            if (type.effect == effectType) {
                return type;
            }
        }
        return null;
    }
}

/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.attribute;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public interface Attribute extends Keyed {
    Attribute MAX_HEALTH = of("max_health");
    Attribute MOVEMENT_SPEED = of("movement_speed");
    Attribute ATTACK_DAMAGE = of("attack_damage");

    static Attribute[] values() {
        return new Attribute[] {MAX_HEALTH, MOVEMENT_SPEED, ATTACK_DAMAGE};
    }

    private static Attribute of(String key) {
        NamespacedKey namespacedKey = NamespacedKey.minecraft(key);
        return () -> namespacedKey;
    }
}

/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.attribute.Attribute;
import org.bukkit.potion.PotionEffectType;

public interface Registry<T extends Keyed> extends Iterable<T> {
    Registry<PotionEffectType> EFFECT = of(PotionEffectType.values());
    /**
     * Only the stub's three attributes; Bukkit's registry has every game attribute.
     */
    Registry<Attribute> ATTRIBUTE = of(Attribute.values());

    T get(NamespacedKey key);

    Stream<T> stream();

    private static <T extends Keyed> Registry<T> of(T[] entries) {
        Map<NamespacedKey, T> byKey = new LinkedHashMap<>();
        for (T entry : entries) {
            byKey.put(entry.getKey(), entry);
        }
        return new Registry<T>() {
            @Override
            public T get(NamespacedKey key) {
                return byKey.get(key);
            }

            @Override
            public Stream<T> stream() {
                return byKey.values().stream();
            }

            @Override
            public java.util.Iterator<T> iterator() {
                return byKey.values().iterator();
            }
        };
    }
}

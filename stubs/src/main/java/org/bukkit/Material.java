/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, GRASS_BLOCK, WHEAT, CARROTS, POTATOES, BEETROOTS,
    NETHER_STAR, DIAMOND, COAL, ENDER_PEARL, GOLD_INGOT, BOOK, PAPER, PLAYER_HEAD, EMERALD,
    ENCHANTED_BOOK, POTION, SPLASH_POTION, LINGERING_POTION, TIPPED_ARROW, ROTTEN_FLESH;

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }

    /** Modern materials have no numeric id. */
    public int getId() {
        throw new IllegalArgumentException("Cannot get ID of Modern Material");
    }

    public short getMaxDurability() {
        return 0;
    }
}

/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.block;

public enum Biome {
    PLAINS, FOREST, DESERT, TAIGA, SAVANNA, JUNGLE, SWAMP, BADLANDS
}

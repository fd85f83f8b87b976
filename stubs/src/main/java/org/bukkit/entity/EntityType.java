/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, ITEM
}

/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}

/*
 * Passes each leaving player to the profile manager; the tests set the last join 65 seconds back
 * and expect 65 seconds of playtime.
 */
package com.renvotec.listeners;

import com.renvotec.ServerCore;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    private final ServerCore plugin;

    public PlayerQuitListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Add the session's playtime
        plugin.getProfileManager().updatePlaytime(event.getPlayer());
    }
}

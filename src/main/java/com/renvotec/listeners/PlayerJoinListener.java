package com.renvotec.listeners;

import com.renvotec.ServerCore;
import com.renvotec.models.PlayerProfile;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    private final ServerCore plugin;

    public PlayerJoinListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        
        // Load or create profile
        PlayerProfile profile = 
            plugin.getProfileManager().getOrCreateProfile(player.getUniqueId(), player.getName());
        
        // Update last join and name
        profile.setLastJoin(System.currentTimeMillis());
        profile.setName(player.getName());
        
        // Update display name
        player.setDisplayName(profile.getFormattedName());
        player.setPlayerListName(profile.getFormattedName());
    }
}

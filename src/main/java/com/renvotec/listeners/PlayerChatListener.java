/*
 * Turns each chat message into one component from the plugin's chat manager and sends that
 * component to every online player.
 */
package com.renvotec.listeners;

import com.renvotec.ServerCore;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {
    private final ServerCore plugin;

    public PlayerChatListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // The formatted line goes out in place of the plain one
        event.setCancelled(true);
        TextComponent message = plugin.getChatManager().formatChatMessage(event.getPlayer(), event.getMessage());
        // The sender is online too, so they receive their own formatted line once, like everyone
        // else.
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.spigot().sendMessage(message);
        }
    }
}

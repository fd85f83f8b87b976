/*
 * Builds a chat line whose name part shows a hover card with the player's level, reputation rank
 * and playtime. Clicking the name runs the profile command for that player, and the message text
 * follows it. Without a profile it falls back to a plain "name: message" component.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.PlayerProfile;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ChatManager {

    private final ServerCore plugin;

    public ChatManager(ServerCore plugin) {
        this.plugin = plugin;
    }

    public TextComponent formatChatMessage(Player player, String message) {
        PlayerProfile profile = plugin.getProfileManager().getProfile(player.getUniqueId());
        if (profile == null) {
            return new TextComponent(player.getName() + ": " + message);
        }

        TextComponent component = new TextComponent(profile.getFormattedName());

        // Add hover event
        String hoverText = "§7Level: §e" + profile.getLevel() + "\n" +
                "§7Reputation: " + plugin.getReputationManager().getReputationRank(profile.getReputation()) + "\n" +
                "§7Playtime: §e" + formatPlaytime(profile.getPlaytime()) + "\n" +
                "§eClick to view profile";

        // The hover text carries legacy § colour codes and newline-separated lines inside a single
        // component.
        component.setHoverEvent(new HoverEvent(
                HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder(hoverText).create()
        ));

        // Add click event
        component.setClickEvent(new ClickEvent(
                ClickEvent.Action.RUN_COMMAND,
                "/sc profile " + player.getName()
        ));

        // Add message
        component.addExtra(new TextComponent("§7: §f" + message));

        return component;
    }

    /**
     * Treats playtime as seconds and drops leftover seconds. For example, 7384 gives "2h 3m".
     */
    private String formatPlaytime(long playtime) {
        long hours = playtime / 3600;
        long minutes = (playtime % 3600) / 60;
        return hours + "h " + minutes + "m";
    }
}

/*
 * Feeds biome exploration into missions: each move looks up the biome of the destination block,
 * and the player's first arrival in a biome adds one to EXPLORE_BIOMES progress.
 */
package com.renvotec.listeners;

import com.renvotec.ServerCore;
import com.renvotec.models.MissionObjective;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {
    private final ServerCore plugin;
    /**
     * Visited biomes per player, kept in memory only and not cleared here when a player leaves.
     */
    private final Map<UUID, Set<Biome>> visitedBiomes = new HashMap<>();

    public PlayerMoveListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (event.getTo() == null) return;
        Player player = event.getPlayer();
        
        // Exploration progress, once for each biome new to the player
        Biome biome = event.getTo().getBlock().getBiome();
        // Set.add returns false for a known biome, so crossing back over a border adds nothing.
        if (visitedBiomes.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>()).add(biome)) {
            plugin.getMissionManager().updateMissionProgress(player.getUniqueId(), 
                MissionObjective.EXPLORE_BIOMES, 1);
        }
    }
}

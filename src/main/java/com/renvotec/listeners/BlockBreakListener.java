/*
 * Rewards a player for each block break that is not cancelled. It grants mining XP (doubled while
 * the Mining Rush event is active), advances the MINE_BLOCKS mission and the MINE_10000
 * achievement by one, and also advances FARM_CROPS when the block is one of four crop types. A
 * "Double Drop" skill level gives a random chance of spawning an extra copy of the block's drops.
 */
package com.renvotec.listeners;

import com.renvotec.ServerCore;
import com.renvotec.models.EventType;
import com.renvotec.models.MissionObjective;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {
    /**
     * A broken crop counts toward both MINE_BLOCKS and FARM_CROPS, since the mining updates run
     * for every block.
     */
    private static final Set<Material> CROPS = EnumSet.of(Material.WHEAT, Material.CARROTS, Material.POTATOES, Material.BEETROOTS);
    private final ServerCore plugin;

    public BlockBreakListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips breaks that other handlers cancelled, so no XP or progress is given
     * for them.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        
        // Mining XP, doubled during Mining Rush
        plugin.getLevelingManager().addExperience(player, 
            plugin.getEventManager().isEventActive(EventType.MINING_RUSH) ? 4.0 : 2.0, "Mining");
        
        // Mission progress
        plugin.getMissionManager().updateMissionProgress(player.getUniqueId(), 
            MissionObjective.MINE_BLOCKS, 1);
        if (CROPS.contains(event.getBlock().getType())) {
            plugin.getMissionManager().updateMissionProgress(player.getUniqueId(), 
                MissionObjective.FARM_CROPS, 1);
        }
        
        // Achievement progress
        plugin.getAchievementManager().updateProgress(player.getUniqueId(), "MINE_10000", 1);
        
        // Apply skill effects
        int doubleDropLevel = plugin.getSkillManager().getPlayerSkillLevel(player.getUniqueId(), "Double Drop");
        // The chance is 2% per level: level 3 gives 0.06, a 6% chance, and level 50 or more
        // reaches 1.0, which Math.random() is always below.
        if (doubleDropLevel > 0 && Math.random() < (doubleDropLevel * 0.02)) {
            // The extra items spawn at the block's location on top of the event's own drops, which
            // are left unchanged.
            event.getBlock().getDrops().forEach(drop -> 
                player.getWorld().dropItemNaturally(event.getBlock().getLocation(), drop));
        }
    }
}

/*
 * Rewards a player when an entity dies with them recorded as its killer. It gives fixed combat XP,
 * advances the KILL_MOBS mission, runs the FIRST_KILL achievement check, and also advances WIN_PVP
 * when the victim is a player.
 */
package com.renvotec.listeners;

import com.renvotec.ServerCore;
import com.renvotec.models.MissionObjective;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathListener implements Listener {
    private final ServerCore plugin;

    public EntityDeathListener(ServerCore plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Deaths with no player killer, such as environment or mob kills, skip every reward below.
        if (event.getEntity().getKiller() instanceof Player) {
            Player killer = event.getEntity().getKiller();
            
            // Combat XP
            plugin.getLevelingManager().addExperience(killer, 10.0, "Combat");
            
            // Mission progress
            plugin.getMissionManager().updateMissionProgress(killer.getUniqueId(), 
                MissionObjective.KILL_MOBS, 1);
            
            // Achievement check
            plugin.getAchievementManager().checkAchievement(killer, "FIRST_KILL");
            
            // A player victim also counts toward KILL_MOBS and FIRST_KILL above, so one PvP kill
            // advances both missions.
            if (event.getEntity() instanceof Player) {
                plugin.getMissionManager().updateMissionProgress(killer.getUniqueId(), 
                    MissionObjective.WIN_PVP, 1);
            }
        }
    }
}

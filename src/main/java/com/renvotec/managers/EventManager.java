/*
 * Runs a rotating set of timed server-wide events. A repeating main-thread task checks whether the
 * current event is missing or expired and, if so, ends any expired one. It then has a 30% chance
 * to start a randomly picked event, and both start and end are announced in chat. Other managers
 * ask isEventActive to apply event effects, as LevelingManager does for double XP.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.EventType;
import com.renvotec.models.ServerEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;

public class EventManager {
    
    private final ServerCore plugin;
    private final List<ServerEvent> events;
    /**
     * The one running event, or null. Only one event can be active at a time.
     */
    private ServerEvent activeEvent;
    /**
     * -1 means the scheduler was never started.
     */
    private int schedulerTaskId = -1;
    private final Random random;
    
    public EventManager(ServerCore plugin) {
        this.plugin = plugin;
        this.events = new ArrayList<>();
        this.random = new Random();
        // The same five ServerEvent instances are reused for every run.
        registerEvents();
    }
    
    private void registerEvents() {
        events.add(new ServerEvent("Boss Invasion", EventType.BOSS_FIGHT, "Defeat the boss for rewards!", 300000));
        events.add(new ServerEvent("Treasure Drop", EventType.TREASURE_DROP, "Treasures falling from the sky!", 180000));
        events.add(new ServerEvent("PvP Tournament", EventType.PVP_TOURNAMENT, "Fight for glory!", 600000));
        events.add(new ServerEvent("Mining Rush", EventType.MINING_RUSH, "Double mining rewards!", 300000));
        events.add(new ServerEvent("Double XP Hour", EventType.DOUBLE_XP, "Earn double XP!", 180000));
    }
    
    public void startEventScheduler() {
        // A delay of 0 makes the first check happen at once. With no event running, the chance
        // that none starts over three checks is 0.7 cubed, about 0.34.
        schedulerTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            if (activeEvent == null || activeEvent.isExpired()) {
                if (activeEvent != null) {
                    stopEvent();
                }
                
                // Random chance to start event
                if (random.nextDouble() < 0.3) { // 30% chance
                    startRandomEvent();
                }
            }
        }, 0L, 6000L); // Check every 5 minutes
    }
    
    public void stopEventScheduler() {
        if (schedulerTaskId != -1) {
            Bukkit.getScheduler().cancelTask(schedulerTaskId);
        }
    }
    
    public void startRandomEvent() {
        // A uniform pick, 1 in 5 each, so the event that just ended can be chosen again.
        ServerEvent event = events.get(random.nextInt(events.size()));
        startEvent(event);
    }
    
    public void startEvent(ServerEvent event) {
        activeEvent = event;
        activeEvent.start();
        
        Bukkit.broadcastMessage("§6§l✦ EVENT STARTED ✦");
        Bukkit.broadcastMessage("§e" + event.getName());
        Bukkit.broadcastMessage("§7" + event.getDescription());
    }
    
    public void stopEvent() {
        if (activeEvent != null) {
            activeEvent.stop();
            Bukkit.broadcastMessage("§7Event §e" + activeEvent.getName() + " §7has ended!");
            activeEvent = null;
        }
    }
    
    public ServerEvent getActiveEvent() {
        return activeEvent;
    }
    
    public boolean isEventActive(EventType type) {
        // The expiry check makes an event count as inactive as soon as it expires, even before the
        // scheduler's next run clears it.
        return activeEvent != null && !activeEvent.isExpired() && activeEvent.getType() == type;
    }
}

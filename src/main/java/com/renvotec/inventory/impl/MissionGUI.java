/*
 * Displays the target's own daily and weekly missions in a 54-slot menu. Dailies start at slot 10 and
 * weeklies at slot 28, and the shared displayMission helper builds each icon. The lore shows the
 * description, type, progress against the required amount, completion percentage, the four reward
 * amounts and a completed or in-progress status.
 */
package com.renvotec.inventory.impl;

import com.cryptomorin.xseries.XMaterial;
import com.renvotec.ServerCore;
import com.renvotec.inventory.InventoryButton;
import com.renvotec.inventory.InventoryGUI;
import com.renvotec.models.Mission;
import com.renvotec.models.MissionType;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MissionGUI extends InventoryGUI {
    
    private final ServerCore plugin;
    private final Player target;
    
    public MissionGUI(ServerCore plugin, Player target) {
        this.plugin = plugin;
        this.target = target;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, "§6§lMissions");
    }
    
    @Override
    public void decorate(Player player) {
        java.util.List<Mission> missions = plugin.getMissionManager().getPlayerMissions(target.getUniqueId());
        java.util.List<Mission> dailyMissions = missions.stream()
            .filter(m -> m.getType() == MissionType.DAILY).collect(Collectors.toList());
        java.util.List<Mission> weeklyMissions = missions.stream()
            .filter(m -> m.getType() == MissionType.WEEKLY).collect(Collectors.toList());
        
        // Dailies count up from slot 10, so three daily missions fill slots 10, 11 and 12.
        int slot = 10;
        
        // Daily missions
        for (Mission mission : dailyMissions) {
            displayMission(mission, slot);
            slot++;
        }
        
        // Weekly missions
        slot = 28;
        // The slot resets to 28 for weeklies whatever the daily count was, so two weekly missions
        // take slots 28 and 29.
        for (Mission mission : weeklyMissions) {
            displayMission(mission, slot);
            slot++;
        }
        
        // The base decorate runs after both mission lists have been placed.
        super.decorate(player);
    }
    
    /**
     * Registers one button at the given slot. If XMaterial cannot resolve PAPER, the icon stays
     * null and undecorated.
     */
    private void displayMission(Mission mission, int slot) {
        ItemStack icon = XMaterial.matchXMaterial("PAPER").map(XMaterial::parseItem).orElse(null);
        if (icon != null) {
            ItemMeta meta = icon.getItemMeta();
            meta.setDisplayName("§e" + mission.getName());
            
            java.util.List<String> lore = new ArrayList<>();
            lore.add("§7" + mission.getDescription());
            lore.add("");
            lore.add("§7Type: §e" + mission.getType().getName());
            // Progress reads as current over required, for example 3 / 10, and the next line takes
            // its percentage from getProgressPercentage.
            lore.add("§7Progress: §e" + mission.getProgress() + " §7/ §e" + mission.getRequiredProgress());
            lore.add("§7Completion: §e" + mission.getProgressPercentage() + "%");
            lore.add("");
            lore.add("§7Rewards:");
            // The reward amounts come from the mission's reward object, one line each for XP,
            // coins, gems and tokens.
            lore.add("§e  +" + mission.getReward().getXp() + " XP");
            lore.add("§6  +" + mission.getReward().getCoins() + " Coins");
            lore.add("§b  +" + mission.getReward().getGems() + " Gems");
            lore.add("§d  +" + mission.getReward().getTokens() + " Tokens");
            lore.add("");
            lore.add(mission.isCompleted() ? "§a§lCOMPLETED!" : "§eIn Progress...");
            
            meta.setLore(lore);
            icon.setItemMeta(meta);
        }
        
        addButton(slot, new InventoryButton()
            .creator(p -> icon)
            .consumer(e -> {
            }));
    }
}

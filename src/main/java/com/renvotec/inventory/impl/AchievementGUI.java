/*
 * Lists every achievement in a 54-slot menu. Each entry is marked unlocked or locked for the
 * target player through its icon, name color and final lore line.
 */
package com.renvotec.inventory.impl;

import com.cryptomorin.xseries.XMaterial;
import com.renvotec.ServerCore;
import com.renvotec.inventory.InventoryButton;
import com.renvotec.inventory.InventoryGUI;
import com.renvotec.models.Achievement;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AchievementGUI extends InventoryGUI {
    
    private final ServerCore plugin;
    private final Player target;
    
    public AchievementGUI(ServerCore plugin, Player target) {
        this.plugin = plugin;
        this.target = target;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, "§6§lAchievements");
    }
    
    @Override
    public void decorate(Player player) {
        Collection<Achievement> achievements = plugin.getAchievementManager().getAllAchievements();
        // Achievements take consecutive slots from 10 in collection order, so the fifth one sits
        // in slot 14.
        int slot = 10;
        
        for (Achievement achievement : achievements) {
            // Unlock state is checked for target, the player the menu was built for, not for
            // whoever happens to view it.
            boolean unlocked = plugin.getAchievementManager().hasAchievement(target.getUniqueId(), achievement.getId());
            
            // One unlocked flag drives the material, the name color and the status line, so the
            // three always agree for a given entry.
            ItemStack achievementIcon = XMaterial.matchXMaterial(unlocked ? "DIAMOND" : "COAL").map(XMaterial::parseItem).orElse(null);
            if (achievementIcon != null) {
                ItemMeta meta = achievementIcon.getItemMeta();
                meta.setDisplayName((unlocked ? "§a" : "§7") + achievement.getName());
                java.util.List<String> lore = new ArrayList<>();
                lore.add("§7" + achievement.getDescription());
                lore.add("");
                // Both the category color and the category name come from the achievement's
                // category object.
                lore.add("§7Category: " + achievement.getCategory().getColor() + achievement.getCategory().getName());
                lore.add("");
                lore.add(unlocked ? "§a§lUNLOCKED!" : "§7§oLocked");
                meta.setLore(lore);
                achievementIcon.setItemMeta(meta);
            }
            
            addButton(slot, new InventoryButton()
                .creator(p -> achievementIcon)
                .consumer(e -> {
                }));
            
            slot++;
        }
        
        // The base decorate runs once all achievement buttons are registered.
        super.decorate(player);
    }
}

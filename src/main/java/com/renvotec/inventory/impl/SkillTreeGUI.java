/*
 * Shows up to three skills from each of four branches as enchanted-book buttons, one branch per
 * row. The lore shows the target's level in each skill, but a click acts on whoever clicked. The
 * handler rechecks max level, required player level and coin balance against that player, then
 * takes the coins and upgrades the skill. It then closes the menu and opens a fresh SkillTreeGUI
 * for the clicker, so the lore is built again from current levels.
 */
package com.renvotec.inventory.impl;

import com.cryptomorin.xseries.XMaterial;
import com.renvotec.ServerCore;
import com.renvotec.inventory.InventoryButton;
import com.renvotec.inventory.InventoryGUI;
import com.renvotec.models.Currency;
import com.renvotec.models.Skill;
import com.renvotec.models.SkillBranch;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkillTreeGUI extends InventoryGUI {
    private final ServerCore plugin;
    /**
     * Drives only the lore; the click handler uses the clicking player's UUID, so a viewer can
     * upgrade their own skill from another player's tree.
     */
    private final Player target;

    public SkillTreeGUI(ServerCore plugin, Player target) {
        this.plugin = plugin;
        this.target = target;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, "§6§lSkill Tree");
    }

    @Override
    public void decorate(Player player) {
        // Combat branch
        int[] combatSlots = {10, 11, 12};
        // Mining branch
        int[] miningSlots = {19, 20, 21};
        // Farming branch
        int[] farmingSlots = {28, 29, 30};
        // Utility branch
        int[] utilitySlots = {37, 38, 39};
        
        // Each branch fills columns 1 to 3 of its own row: combat row 1 (10 to 12), mining row 2,
        // farming row 3, utility row 4.
        displayBranch(SkillBranch.COMBAT, combatSlots);
        displayBranch(SkillBranch.MINING, miningSlots);
        displayBranch(SkillBranch.FARMING, farmingSlots);
        displayBranch(SkillBranch.UTILITY, utilitySlots);
        
        super.decorate(player);
    }
    
    private void displayBranch(SkillBranch branch, int[] slots) {
        List<Skill> skills = plugin.getSkillManager().getSkillTree(branch);
        
        // Math.min caps the count at the slot array length, so a branch with five skills shows its
        // first three and a branch with one skill fills only its first slot.
        for (int i = 0; i < Math.min(skills.size(), slots.length); i++) {
            Skill skill = skills.get(i);
            int slot = slots[i];
            
            // A failed material lookup leaves item null; the button is still added with a null
            // creator result.
            ItemStack item = XMaterial.matchXMaterial("ENCHANTED_BOOK").map(XMaterial::parseItem).orElse(null);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName("§e" + skill.getName());
                
                // This level is read once while building the menu; the click handler reads it
                // again because it can be stale by click time.
                int currentLevel = plugin.getSkillManager().getPlayerSkillLevel(target.getUniqueId(), skill.getName());
                meta.setLore(java.util.Arrays.asList(
                    "§7" + skill.getDescription(),
                    "",
                    "§7Level: §e" + currentLevel + " §7/ §e" + skill.getMaxLevel(),
                    "§7Required Level: §e" + skill.getRequiredLevel(),
                    "§7Cost: §e" + skill.getCostForNextLevel() + " Coins",
                    "",
                    currentLevel < skill.getMaxLevel() ? "§aClick to upgrade!" : "§cMax level!"
                ));
                item.setItemMeta(meta);
            }
            
            // The lambda captures skill and item from this loop pass, so each slot keeps its own
            // skill.
            addButton(slot, new InventoryButton().creator(p -> item).consumer(event -> {
                Player viewer = (Player) event.getWhoClicked();
                int currentLevel = plugin.getSkillManager().getPlayerSkillLevel(viewer.getUniqueId(), skill.getName());
                // The checks run in this order, and each returns before any coins are removed, so
                // a maxed or under-level skill never charges.
                if (currentLevel >= skill.getMaxLevel()) {
                    viewer.sendMessage("§cThis skill is already maxed!");
                    return;
                }
                
                if (plugin.getProfileManager().getProfile(viewer.getUniqueId()).getLevel() < skill.getRequiredLevel()) {
                    viewer.sendMessage("§cYou need level §e" + skill.getRequiredLevel() + " §cto upgrade this skill!");
                    return;
                }
                
                // The cost comes from the Skill alone, with no player or level passed in, and the
                // lore shows the same call.
                double cost = skill.getCostForNextLevel();
                if (!plugin.getCurrencyManager().hasAmount(viewer.getUniqueId(), Currency.COINS, cost)) {
                    viewer.sendMessage("§cNot enough coins! Required: §e" + cost);
                    return;
                }
                
                // Coins are taken before upgradeSkill is called, and the level in the message is
                // the one read at click time plus one.
                plugin.getCurrencyManager().removeCurrency(viewer.getUniqueId(), Currency.COINS, cost);
                plugin.getSkillManager().upgradeSkill(viewer.getUniqueId(), skill.getName());
                viewer.sendMessage("§aUpgraded §e" + skill.getName() + " §ato level §e" + (currentLevel + 1));
                // Closing and reopening a new instance rebuilds every button, so levels and the
                // upgrade hint in the lore are current.
                viewer.closeInventory();
                plugin.getGuiManager().openGUI(new SkillTreeGUI(plugin, viewer), viewer);
            }));
        }
    }
}

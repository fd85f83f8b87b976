/*
 * Builds a six-row, read-only profile view of one target player. decorate looks up the target's
 * stored profile and, if there is one, puts a player head in slot 13 listing level, XP, progress,
 * reputation rank and playtime. Slots 20, 22 and 24 get coin, gem and token balances read from the
 * currency manager. All four buttons have empty click handlers, and super.decorate runs only after
 * every addButton call.
 */
package com.renvotec.inventory.impl;

import com.cryptomorin.xseries.XMaterial;
import com.renvotec.ServerCore;
import com.renvotec.inventory.InventoryButton;
import com.renvotec.inventory.InventoryGUI;
import com.renvotec.models.Currency;
import com.renvotec.models.PlayerProfile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ProfileGUI extends InventoryGUI {
    private final ServerCore plugin;
    /**
     * Whose data is shown; the Player passed to decorate is the viewer and is only forwarded to
     * super.decorate.
     */
    private final Player target;

    public ProfileGUI(ServerCore plugin, Player target) {
        this.plugin = plugin;
        this.target = target;
    }

    @Override
    protected Inventory createInventory() {
        // 54 slots is six rows of nine, and the title carries the target's name, so each target
        // gets its own title.
        return Bukkit.createInventory(null, 54, "§6§lProfile: " + target.getName());
    }

    @Override
    public void decorate(Player player) {
        PlayerProfile profile = plugin.getProfileManager().getProfile(target.getUniqueId());
        // With no loaded profile this returns before any addButton or super.decorate call, leaving
        // the inventory empty.
        if (profile == null) return;
        
        // Player head with stats
        ItemStack head = XMaterial.matchXMaterial("PLAYER_HEAD").map(XMaterial::parseItem).orElse(null);
        // If XMaterial cannot resolve the material, head stays null and the slot 13 button below
        // is still added with a creator that returns null.
        if (head != null) {
            ItemMeta headMeta = head.getItemMeta();
            headMeta.setDisplayName("§6" + profile.getName());
            headMeta.setLore(java.util.Arrays.asList(
                "§7Level: §e" + profile.getLevel(),
                "§7XP: §e" + String.format("%.1f", profile.getExperience()) + " §7/ §e" + 
                plugin.getLevelingManager().getRequiredXP(profile.getLevel()),
                "§7Progress: §e" + plugin.getLevelingManager().getProgressToNextLevel(profile) + "%",
                "",
                "§7Reputation: " + plugin.getReputationManager().getReputationRank(profile.getReputation()),
                "§7Playtime: §e" + formatPlaytime(profile.getPlaytime())
            ));
            head.setItemMeta(headMeta);
        }
        // Slot 13 is the middle of the second row; the empty consumer makes clicks do nothing.
        addButton(13, new InventoryButton().creator(p -> head).consumer(event -> {}));
        
        // Currency displays
        ItemStack coins = XMaterial.matchXMaterial("GOLD_INGOT").map(XMaterial::parseItem).orElse(null);
        if (coins != null) {
            ItemMeta meta = coins.getItemMeta();
            meta.setDisplayName("§e§lCoins");
            // Balances are read at decorate time with two decimals, so the view does not change
            // until it is rebuilt.
            double balance = plugin.getCurrencyManager().getBalance(target.getUniqueId(), Currency.COINS);
            meta.setLore(java.util.Arrays.asList("§7Balance: §e" + String.format("%.2f", balance)));
            coins.setItemMeta(meta);
        }
        addButton(20, new InventoryButton().creator(p -> coins).consumer(event -> {}));
        
        ItemStack gems = XMaterial.matchXMaterial("DIAMOND").map(XMaterial::parseItem).orElse(null);
        if (gems != null) {
            ItemMeta meta = gems.getItemMeta();
            meta.setDisplayName("§b§lGems");
            double balance = plugin.getCurrencyManager().getBalance(target.getUniqueId(), Currency.GEMS);
            meta.setLore(java.util.Arrays.asList("§7Balance: §b" + String.format("%.2f", balance)));
            gems.setItemMeta(meta);
        }
        addButton(22, new InventoryButton().creator(p -> gems).consumer(event -> {}));
        
        ItemStack tokens = XMaterial.matchXMaterial("EMERALD").map(XMaterial::parseItem).orElse(null);
        if (tokens != null) {
            ItemMeta meta = tokens.getItemMeta();
            meta.setDisplayName("§d§lTokens");
            double balance = plugin.getCurrencyManager().getBalance(target.getUniqueId(), Currency.TOKENS);
            meta.setLore(java.util.Arrays.asList("§7Balance: §d" + String.format("%.2f", balance)));
            tokens.setItemMeta(meta);
        }
        addButton(24, new InventoryButton().creator(p -> tokens).consumer(event -> {}));
        
        super.decorate(player);
    }
    
    /**
     * Integer division drops leftover seconds and there is no day unit: 7384 gives 2h (7200) plus
     * 184 / 60 = 3, so "2h 3m", and 90000 gives "25h 0m".
     */
    private String formatPlaytime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        return hours + "h " + minutes + "m";
    }
}

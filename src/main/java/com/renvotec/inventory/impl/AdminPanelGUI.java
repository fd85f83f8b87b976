/*
 * Builds a 27-slot admin menu with three buttons spaced across the middle row, at slots 11, 13 and
 * 15. The start-event button closes the menu and then sends a command back through the command
 * system as the clicking player.
 */
package com.renvotec.inventory.impl;

import com.cryptomorin.xseries.XMaterial;
import com.renvotec.ServerCore;
import com.renvotec.inventory.InventoryButton;
import com.renvotec.inventory.InventoryGUI;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdminPanelGUI extends InventoryGUI {
    
    private final ServerCore plugin;
    
    public AdminPanelGUI(ServerCore plugin) {
        this.plugin = plugin;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, "§4§lAdmin Panel");
    }
    
    @Override
    public void decorate(Player player) {
        // Start Event
        ItemStack startEvent = XMaterial.matchXMaterial("ENDER_PEARL").map(XMaterial::parseItem).orElse(null);
        // If XMaterial cannot resolve the material, the item stays null and its name and lore are
        // never set. The same holds for the two items below.
        if (startEvent != null) {
            ItemMeta meta = startEvent.getItemMeta();
            meta.setDisplayName("§e§lStart Event");
            meta.setLore(Arrays.asList("§7Click to start a random event"));
            startEvent.setItemMeta(meta);
        }
        // Each item is captured by its button's creator lambda, so every render returns that same
        // ItemStack.
        addButton(11, new InventoryButton()
            .creator(p -> startEvent)
            .consumer(e -> {
                Player clicker = (Player) e.getWhoClicked();
                clicker.closeInventory();
                // performCommand runs the text as if the clicker had typed it, without the leading
                // slash, so the clicker's own permissions apply.
                clicker.performCommand("sc admin startevent");
            }));
        
        // Give Currency
        ItemStack giveCurrency = XMaterial.matchXMaterial("GOLD_INGOT").map(XMaterial::parseItem).orElse(null);
        if (giveCurrency != null) {
            ItemMeta meta = giveCurrency.getItemMeta();
            meta.setDisplayName("§e§lGive Currency");
            meta.setLore(Arrays.asList("§7Manage player currency"));
            giveCurrency.setItemMeta(meta);
        }
        addButton(13, new InventoryButton()
            .creator(p -> giveCurrency)
            .consumer(e -> {
            }));
        
        // View Logs
        ItemStack viewLogs = XMaterial.matchXMaterial("BOOK").map(XMaterial::parseItem).orElse(null);
        if (viewLogs != null) {
            ItemMeta meta = viewLogs.getItemMeta();
            meta.setDisplayName("§e§lView Logs");
            meta.setLore(Arrays.asList("§7View server logs"));
            viewLogs.setItemMeta(meta);
        }
        addButton(15, new InventoryButton()
            .creator(p -> viewLogs)
            .consumer(e -> {
            }));
        
        // The base decorate is called after all three buttons have been added.
        super.decorate(player);
    }
}

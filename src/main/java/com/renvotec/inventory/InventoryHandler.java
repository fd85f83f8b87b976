/*
 * Declares the three callbacks an inventory GUI receives, for click, open and close events. Each
 * implementation decides what it does with each event.
 */
package com.renvotec.inventory;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

/**
 * Interface for handling inventory events
 */
public interface InventoryHandler {
    
    /**
     * Called when an inventory event occurs
     * 
     * @param event the inventory event
     */
    void onClick(InventoryClickEvent event);
    void onOpen(InventoryOpenEvent event);
    void onClose(InventoryCloseEvent event);
}

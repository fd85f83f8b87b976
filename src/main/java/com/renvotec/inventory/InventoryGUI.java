/*
 * Base of the menus. A subclass builds its inventory in createInventory and adds its buttons in
 * decorate, then calls this decorate, which fills the inventory from the buttons for the viewer.
 * The inventory is created on first use, since createInventory reads the subclass's own fields.
 * Opening decorates; a click is cancelled, so no item is taken, and runs its slot's button.
 */
package com.renvotec.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

public abstract class InventoryGUI implements InventoryHandler {
    
    private final Map<Integer, InventoryButton> buttonMap = new HashMap<>();
    private Inventory inventory;
    
    public Inventory getInventory() {
        if (inventory == null) {
            inventory = createInventory();
        }
        return inventory;
    }
    
    protected abstract Inventory createInventory();
    
    public void addButton(int slot, InventoryButton button) {
        buttonMap.put(slot, button);
    }
    
    public void decorate(Player player) {
        buttonMap.forEach((slot, button) -> getInventory().setItem(slot, button.getIconCreator().apply(player)));
    }
    
    @Override
    public void onClick(InventoryClickEvent event) {
        event.setCancelled(true);
        InventoryButton button = buttonMap.get(event.getSlot());
        if (button != null && button.getEventConsumer() != null) {
            button.getEventConsumer().accept(event);
        }
    }
    
    @Override
    public void onOpen(InventoryOpenEvent event) {
        decorate((Player) event.getPlayer());
    }
    
    @Override
    public void onClose(InventoryCloseEvent event) {
    }
}

/*
 * Shows every registered ability as a clickable icon in a 27-slot menu. Clicking an icon closes
 * the menu and asks AbilityManager to use that ability for the clicker, by lowercased name.
 */
package com.renvotec.inventory.impl;

import com.cryptomorin.xseries.XMaterial;
import com.renvotec.ServerCore;
import com.renvotec.inventory.InventoryButton;
import com.renvotec.inventory.InventoryGUI;
import com.renvotec.models.Ability;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AbilityGUI extends InventoryGUI {
    
    private final ServerCore plugin;
    private final Player target;
    
    public AbilityGUI(ServerCore plugin, Player target) {
        this.plugin = plugin;
        this.target = target;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, "§6§lAbilities");
    }
    
    @Override
    public void decorate(Player player) {
        Collection<Ability> abilities = plugin.getAbilityManager().getAllAbilities();
        // Abilities fill consecutive slots from 10 in the collection's iteration order, so the
        // third ability lands in slot 12.
        int slot = 10;
        
        for (Ability ability : abilities) {
            // XMaterial yields an empty Optional when it cannot resolve the material, which leaves
            // the icon null and skips the meta setup.
            ItemStack abilityIcon = XMaterial.matchXMaterial("NETHER_STAR").map(XMaterial::parseItem).orElse(null);
            if (abilityIcon != null) {
                ItemMeta meta = abilityIcon.getItemMeta();
                meta.setDisplayName("§e" + ability.getName());
                java.util.List<String> lore = new ArrayList<>();
                lore.add("§7" + ability.getDescription());
                lore.add("");
                lore.add("§7Cooldown: §e" + ability.getCooldown() + "s");
                lore.add("§7Required Level: §e" + ability.getRequiredLevel());
                lore.add("§7Cost: §e" + ability.getCost() + " Coins");
                lore.add("");
                lore.add("§aClick to use!");
                meta.setLore(lore);
                abilityIcon.setItemMeta(meta);
            }
            
            // The creator lambda captures the icon built above, so it returns the same ItemStack
            // for every viewer.
            addButton(slot, new InventoryButton()
                .creator(p -> abilityIcon)
                .consumer(e -> {
                    Player clicker = (Player) e.getWhoClicked();
                    clicker.closeInventory();
                    // The ability is used for the player who clicked, not for the target field,
                    // and its name is lowercased before the lookup.
                    plugin.getAbilityManager().useAbility(clicker, ability.getName().toLowerCase());
                }));
            
            slot++;
        }
        
        // The base decorate runs only after every ability button has been added.
        super.decorate(player);
    }
}

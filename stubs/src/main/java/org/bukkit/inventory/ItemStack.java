/* Stand-in for the Minecraft server (Bukkit API): only what ServerCore and XSeries call. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta (a new empty one when the stack has none). */
    public ItemMeta getItemMeta() {
        // Even AIR gets a meta here; Bukkit gives null for AIR.
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    /**
     * Always keeps the meta and returns true; Bukkit returns false when the meta does not suit the
     * type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public String toString() {
        String name = meta != null && meta.hasDisplayName() ? meta.getDisplayName() : type.name();
        String lore = meta != null && meta.getLore() != null ? " " + meta.getLore() : "";
        return name + (amount != 1 ? " x" + amount : "") + lore;
    }
}

/* Stand-in for the Minecraft server: not part of ServerCore. */
package standin;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** A block of the given type; it drops one item of its own type. */
public record StandInBlock(Material getType, Location getLocation) implements Block {
    @Override
    public Location getLocation() {
        return getLocation.clone();
    }

    @Override
    public Biome getBiome() {
        return StandInWorld.biomeAt(getLocation.getX());
    }

    @Override
    public Collection<ItemStack> getDrops() {
        return getType == Material.AIR ? List.of() : List.of(new ItemStack(getType));
    }
}

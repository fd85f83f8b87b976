/* Stand-in for the Minecraft server: not part of ServerCore. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A flat world of air; the biome changes every 100 blocks along x, in Biome's order, from x = 0. */
public class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final List<StandInEntity> entities = new ArrayList<>();

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public static Biome biomeAt(double x) {
        Biome[] biomes = Biome.values();
        return biomes[Math.floorMod((int) Math.floor(x / 100), biomes.length)];
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(Location location) {
        // Every block is air here, whatever was broken or placed, unlike a real world.
        return new StandInBlock(Material.AIR, new Location(this, Math.floor(location.getX()), Math.floor(location.getY()), Math.floor(location.getZ())));
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandInEntity entity = new StandInEntity(server, type, location);
        entities.add(entity);
        server.print("[" + name + "] spawned " + type + " at " + location);
        return entity;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The item lands exactly at the location, without the small random offset a server adds
        // when dropping naturally.
        StandInEntity entity = new StandInEntity(server, EntityType.ITEM, location);
        entity.setItemStack(item);
        entities.add(entity);
        server.print("[" + name + "] dropped " + item + " at " + location);
        return entity;
    }

    public List<StandInEntity> getEntities() {
        entities.removeIf(StandInEntity::isDead);
        return entities;
    }
}

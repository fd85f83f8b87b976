/* Stand-in for the Minecraft server: not part of ServerCore. */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** A mob, a dropped item or (through StandInPlayer) a player; it prints what is done to it. */
public class StandInEntity implements LivingEntity, Item {
    protected final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Location location;
    private Vector velocity = new Vector();
    private double health = 20;
    private boolean dead;
    private String customName;
    private Player killer;
    private ItemStack itemStack;

    public StandInEntity(StandInServer server, EntityType type, Location location) {
        this(server, UUID.randomUUID(), type, location);
    }

    protected StandInEntity(StandInServer server, UUID uuid, EntityType type, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public String getName() {
        return customName != null ? customName : type.name();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** Moves the entity without a teleport (walking). */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location destination) {
        location = destination.clone();
        server.print("[" + getName() + "] teleported to " + destination);
        return true;
    }

    /**
     * Returns the stored vector itself, so changing it changes the entity's velocity; Bukkit
     * returns a new copy.
     */
    @Override
    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        server.print("[" + getName() + "] velocity " + velocity);
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : server.getEntities()) {
            Location at = other.getLocation();
            if (other != this && at.getWorld() == location.getWorld() && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    @Override
    public void remove() {
        dead = true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    /**
     * Ignored here; a server shows or hides the name above the entity.
     */
    @Override
    public void setCustomNameVisible(boolean visible) {
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Refuses a value outside 0 to the maximum health, as a server does. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
        }
        server.print("[" + getName() + "] health " + this.health + " -> " + health);
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return getAttribute(Attribute.MAX_HEALTH).getValue();
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Every attribute exists here, starting at 20 for maximum health and 0 otherwise, and
        // getValue ignores modifiers; Bukkit gives null for an attribute the entity lacks and adds
        // modifiers into getValue.
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance() {
            private double base = key == Attribute.MAX_HEALTH ? 20 : 0;

            @Override
            public Attribute getAttribute() {
                return key;
            }

            @Override
            public double getBaseValue() {
                return base;
            }

            @Override
            public void setBaseValue(double value) {
                base = value;
            }

            @Override
            public double getValue() {
                return base;
            }
        });
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        server.print("[" + getName() + "] potion effect " + effect);
        return true;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    /** Dies at the killer's hand; a player comes back at full health. */
    public void die(Player killer) {
        this.killer = killer;
        this.health = 0;
        dead = !(this instanceof Player);
    }

    public void respawn() {
        killer = null;
        health = getMaxHealth();
    }

    @Override
    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }
}

/* Stand-in for the Minecraft server: not part of ServerCore. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** An online player; it keeps every message and chat component it is sent. */
public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private final List<BaseComponent> components = new ArrayList<>();
    private String displayName;
    private String playerListName;
    private boolean op;
    private InventoryView openView;

    /** The offline-mode id, so a name keeps its id across restarts. */
    public StandInPlayer(StandInServer server, String name, Location location) {
        super(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER, location);
        this.name = name;
        this.displayName = name;
        this.playerListName = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<BaseComponent> getComponents() {
        return components;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                components.add(component);
                messages.add(component.toLegacyText());
                server.print("[" + name + "] " + component.toLegacyText());
                HoverEvent hover = component.getHoverEvent();
                for (Content content : hover == null ? List.<Content>of() : hover.getContents()) {
                    Object value = content instanceof Text ? ((Text) content).getValue() : content;
                    String text = value instanceof BaseComponent[] ? BaseComponent.toLegacyText((BaseComponent[]) value) : value.toString();
                    server.print("[" + name + "]   hover: " + text.replace("\n", " | "));
                }
                ClickEvent click = component.getClickEvent();
                if (click != null) {
                    server.print("[" + name + "]   click: " + click.getValue());
                }
            }
        };
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the plugin.yml default decides here, since this stub has no permission attachments;
        // a server also checks permissions set on the player.
        return server.hasPermission(op, permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public String getPlayerListName() {
        return playerListName;
    }

    @Override
    public void setPlayerListName(String name) {
        this.playerListName = name;
    }

    /** Closes what is open, opens the inventory, then prints its title and filled slots. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        String title = inventory instanceof StandInInventory ? ((StandInInventory) inventory).getTitle() : "";
        InventoryView view = new StandInInventory.View(inventory, this, title);
        openView = view;
        // The open is never held back here: a cancelled InventoryOpenEvent still leaves the view
        // open and returned, whereas a server skips the open and returns null.
        server.getPluginManager().callEvent(new InventoryOpenEvent(view));
        server.print("[" + name + "] opens " + title);
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                server.print("[" + name + "]   slot " + slot + ": " + item);
            }
        }
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        // This gives null when nothing is open, unlike Bukkit, where the player's own inventory
        // view is returned instead.
        return openView;
    }

    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view != null) {
            openView = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }
}

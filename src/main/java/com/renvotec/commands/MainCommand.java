/*
 * Handles the servercore command for players. The first argument picks a subcommand, which can
 * open a GUI through the plugin's GUIManager, change party membership, move the player through the
 * utility manager's homes, warps and back location, or list currency balances. Each handler reads
 * its own extra arguments from args and replies in chat. onCommand always returns true, so Bukkit
 * never prints the command's usage text.
 */
package com.renvotec.commands;

import com.renvotec.ServerCore;
import com.renvotec.inventory.impl.AbilityGUI;
import com.renvotec.inventory.impl.AchievementGUI;
import com.renvotec.inventory.impl.AdminPanelGUI;
import com.renvotec.inventory.impl.MissionGUI;
import com.renvotec.inventory.impl.ProfileGUI;
import com.renvotec.inventory.impl.SkillTreeGUI;
import com.renvotec.models.Currency;
import com.renvotec.models.Party;
import com.renvotec.models.PlayerHome;
import com.renvotec.models.Warp;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {
    
    private final ServerCore plugin;
    
    public MainCommand(ServerCore plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every subcommand acts on a Player, through GUIs, teleports or UUID lookups. Console and
        // other senders are therefore turned away before any parsing.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }
        
        Player player = (Player) sender;
        
        // A bare command with no arguments shows the help list, and so does any unknown subcommand
        // further down.
        if (args.length == 0) {
            showHelp(player);
            return true;
        }
        
        // Lowercasing makes subcommands case-insensitive, so PROFILE and profile both open the
        // profile GUI.
        switch (args[0].toLowerCase()) {
            case "profile":
                // Each GUI is created fresh for every command, with the sender as the viewer. The
                // profile's target is the online player named after it, or else the sender.
                Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : player;
                if (target == null) {
                    player.sendMessage("§cPlayer not found!");
                    break;
                }
                plugin.getGuiManager().openGUI(new ProfileGUI(plugin, target), player);
                break;
            case "skills":
                plugin.getGuiManager().openGUI(new SkillTreeGUI(plugin, player), player);
                break;
            case "missions":
                plugin.getGuiManager().openGUI(new MissionGUI(plugin, player), player);
                break;
            case "abilities":
                plugin.getGuiManager().openGUI(new AbilityGUI(plugin, player), player);
                break;
            case "achievements":
                plugin.getGuiManager().openGUI(new AchievementGUI(plugin, player), player);
                break;
            case "party":
                handlePartyCommand(player, args);
                break;
            case "home":
                handleHomeCommand(player, args);
                break;
            case "sethome":
                handleSetHomeCommand(player, args);
                break;
            case "delhome":
                handleDelHomeCommand(player, args);
                break;
            case "warp":
                handleWarpCommand(player, args);
                break;
            case "back":
                handleBackCommand(player);
                break;
            // bal falls through to balance, so both names give the same display.
            case "bal":
            case "balance":
                showBalance(player);
                break;
            case "admin":
                // The admin panel is the only subcommand here that checks a permission before
                // acting.
                if (player.hasPermission("servercore.admin")) {
                    // The panel's Start Event button runs /sc admin startevent.
                    if (args.length > 1 && args[1].equalsIgnoreCase("startevent")) {
                        plugin.getEventManager().startRandomEvent();
                    } else {
                        plugin.getGuiManager().openGUI(new AdminPanelGUI(plugin), player);
                    }
                } else {
                    player.sendMessage("§cYou don't have permission!");
                }
                break;
            default:
                showHelp(player);
                break;
        }
        
        return true;
    }
    
    private void showHelp(Player player) {
        player.sendMessage("§6§l=== ServerCore Commands ===");
        player.sendMessage("§e/sc profile §7- View your profile");
        player.sendMessage("§e/sc skills §7- Open skill tree");
        player.sendMessage("§e/sc missions §7- View missions");
        player.sendMessage("§e/sc abilities §7- View abilities");
        player.sendMessage("§e/sc achievements §7- View achievements");
        player.sendMessage("§e/sc party §7- Party commands");
        player.sendMessage("§e/sc home [name] §7- Teleport home");
        player.sendMessage("§e/sc sethome [name] §7- Set home");
        player.sendMessage("§e/sc balance §7- Check currency");
    }
    
    /**
     * args[1] holds the party action. With only one argument, the action usage is printed instead.
     */
    private void handlePartyCommand(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§e/sc party <create|invite|leave|disband>");
            return;
        }
        
        switch (args[1].toLowerCase()) {
            case "create":
                // A player already in a party is refused and no new party is created.
                if (plugin.getPartyManager().isInParty(player.getUniqueId())) {
                    player.sendMessage("§cYou are already in a party!");
                } else {
                    plugin.getPartyManager().createParty(player.getUniqueId());
                    player.sendMessage("§aParty created!");
                }
                break;
            case "leave":
                if (!plugin.getPartyManager().isInParty(player.getUniqueId())) {
                    player.sendMessage("§cYou are not in a party!");
                } else {
                    // getPlayerParty is reached only after isInParty returned true. Its id names
                    // the party the player is removed from.
                    plugin.getPartyManager().removeMember(
                        plugin.getPartyManager().getPlayerParty(player.getUniqueId()).getId(), player.getUniqueId());
                    player.sendMessage("§7You left the party.");
                }
                break;
            case "invite":
                if (args.length < 3) {
                    player.sendMessage("§cUsage: /sc party invite <name>");
                    return;
                }
                Party party = plugin.getPartyManager().getPlayerParty(player.getUniqueId());
                Player invited = Bukkit.getPlayer(args[2]);
                if (party == null) {
                    player.sendMessage("§cYou are not in a party!");
                } else if (invited == null) {
                    player.sendMessage("§cPlayer not found!");
                } else if (plugin.getPartyManager().isInParty(invited.getUniqueId())) {
                    player.sendMessage("§c" + invited.getName() + " is already in a party!");
                } else {
                    plugin.getPartyManager().addMember(party.getId(), invited.getUniqueId());
                    player.sendMessage("§a" + invited.getName() + " joined your party!");
                    invited.sendMessage("§aYou joined " + player.getName() + "'s party!");
                }
                break;
            case "disband":
                Party ownParty = plugin.getPartyManager().getPlayerParty(player.getUniqueId());
                if (ownParty == null) {
                    player.sendMessage("§cYou are not in a party!");
                } else if (!ownParty.isLeader(player.getUniqueId())) {
                    player.sendMessage("§cOnly the party leader can disband the party!");
                } else {
                    // Members are told before disbandParty empties the party's lookups.
                    for (UUID member : ownParty.getMembers()) {
                        Player online = Bukkit.getPlayer(member);
                        if (online != null) {
                            online.sendMessage("§cThe party has been disbanded.");
                        }
                    }
                    plugin.getPartyManager().disbandParty(ownParty.getId());
                }
                break;
        }
    }
    
    private void handleHomeCommand(Player player, String[] args) {
        // The name defaults to home, so /sc home and /sc home home look up the same entry, while
        // /sc home base looks up base.
        String homeName = args.length > 1 ? args[1] : "home";
        PlayerHome home = plugin.getUtilityManager().getHome(player.getUniqueId(), homeName);
        
        if (home == null) {
            player.sendMessage("§cHome not found!");
            return;
        }
        
        // Homes and warps go through teleportWithDelay, whereas back teleports at once.
        plugin.getUtilityManager().teleportWithDelay(player, home.getLocation());
    }
    
    private void handleSetHomeCommand(Player player, String[] args) {
        String homeName = args.length > 1 ? args[1] : "home";
        // Stores the player's current location under the name, which defaults to home as in the
        // home subcommand.
        plugin.getUtilityManager().setHome(player, homeName, player.getLocation());
    }
    
    private void handleDelHomeCommand(Player player, String[] args) {
        // Unlike home and sethome, delhome has no default name, so a name must be given.
        if (args.length < 2) {
            player.sendMessage("§cUsage: /sc delhome <name>");
            return;
        }
        
        plugin.getUtilityManager().deleteHome(player.getUniqueId(), args[1]);
        player.sendMessage("§cHome deleted!");
    }
    
    private void handleWarpCommand(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage("§cUsage: /sc warp <name>");
            return;
        }
        
        Warp warp = plugin.getUtilityManager().getWarp(args[1]);
        if (warp == null) {
            player.sendMessage("§cWarp not found!");
            return;
        }
        
        plugin.getUtilityManager().teleportWithDelay(player, warp.getLocation());
    }
    
    private void handleBackCommand(Player player) {
        // A null result means the utility manager holds no back location for this player.
        Location backLoc = plugin.getUtilityManager().getBackLocation(player.getUniqueId());
        if (backLoc == null) {
            player.sendMessage("§cNo previous location found!");
            return;
        }
        
        player.teleport(backLoc);
        player.sendMessage("§aTeleported back!");
    }
    
    private void showBalance(Player player) {
        player.sendMessage("§6§l=== Your Balance ===");
        // Lists every Currency constant in declaration order, with each balance formatted to two
        // decimals, so 12.5 shows as 12.50.
        for (Currency currency : Currency.values()) {
            double balance = plugin.getCurrencyManager().getBalance(player.getUniqueId(), currency);
            player.sendMessage(currency.getColor() + currency.getName() + "§7: §f" + String.format("%.2f", balance));
        }
    }
}

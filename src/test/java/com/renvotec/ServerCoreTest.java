/*
 * Starts the plugin on the ServerTest server and checks it end to end through joins, chat,
 * commands and menu clicks; menuTitle gives the open menu's title, null once none is open, and
 * printed collects console output.
 */
package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvotec.models.EventType;
import com.renvotec.models.PlayerProfile;
import com.renvotec.models.ServerEvent;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.junit.jupiter.api.Test;

/** Start, help, console, join, quit, chat, profile menu, admin panel and server events. */
class ServerCoreTest extends ServerTest {

    @Test
    void enablesAndShowsHelpToAPlayer() {
        // Enabling writes config.yml and a database.db file into the plugin's folder.
        assertTrue(plugins.resolve("ServerCore/config.yml").toFile().exists());
        assertTrue(plugins.resolve("ServerCore/database.db").toFile().exists());
        // Bare /sc and an unknown subcommand print the same ten help lines.
        run("join Steve", "chat Steve /sc", "chat Steve /sc nonsense");
        List<String> messages = player("Steve").getMessages();
        assertEquals(20, messages.size());
        assertEquals("§6§l=== ServerCore Commands ===", messages.get(0));
        assertEquals(messages.subList(0, 10), messages.subList(10, 20));
    }

    @Test
    void refusesTheConsole() {
        run("/sc profile");
        assertEquals("[CONSOLE] Only players can use this command!", printed.get(printed.size() - 1));
    }

    @Test
    void joinFormatsTheNameWithTheSelectedTitle() {
        run("join Steve");
        PlayerProfile profile = plugin.getProfileManager().getProfile(player("Steve").getUniqueId());
        // With no title the display name is the name after a color code; a selected title appears
        // in brackets before it in display and tab-list names after a rejoin, and the profile
        // loaded then equals the old one.
        assertEquals("§fSteve", player("Steve").getDisplayName());
        profile.setSelectedTitle("Slayer");
        run("quit Steve", "join Steve");
        assertEquals(profile, plugin.getProfileManager().getProfile(player("Steve").getUniqueId()));
        assertEquals("§7[§eSlayer§7] §fSteve", player("Steve").getDisplayName());
        assertEquals("§7[§eSlayer§7] §fSteve", player("Steve").getPlayerListName());
    }

    @Test
    void quitAddsTheSessionsPlaytime() {
        run("join Steve");
        PlayerProfile profile = plugin.getProfileManager().getProfile(player("Steve").getUniqueId());
        // Last join 65,000 ms ago gives 65 playtime, so playtime is stored in seconds.
        profile.setLastJoin(System.currentTimeMillis() - 65_000);
        run("quit Steve");
        assertEquals(65, profile.getPlaytime());
    }

    @Test
    void chatLineShowsStatsAndItsClickOpensTheProfile() {
        run("join Steve", "join Alex", "chat Alex hello");
        BaseComponent line = player("Steve").getComponents().get(0);
        // Alex's line reaches Steve as one component: plain text shows name and message, the hover
        // shows level, reputation rank and playtime in hours and minutes, and Alex gets his own
        // line once.
        assertEquals("§fAlex§7: §fhello", line.toPlainText());
        String hover = BaseComponent.toPlainText((BaseComponent[]) ((Text) line.getHoverEvent().getContents().get(0)).getValue());
        assertEquals("§7Level: §e1\n§7Reputation: §7Unknown\n§7Playtime: §e0h 0m\n§eClick to view profile", hover);
        assertEquals(1, player("Alex").getComponents().size());
        // The click value is a command that, chatted by Steve, opens Alex's profile.
        run("chat Steve " + line.getClickEvent().getValue());
        assertEquals("§6§lProfile: Alex", menuTitle("Steve"));
    }

    @Test
    void profileMenuShowsOwnOrAnOnlinePlayersStats() {
        // 80 breaks give 160 XP: 150 buys level 2, leaving 10 of the 200 needed next, shown as 5%,
        // and the level-up's 200 coins fill slot 20.
        run("join Steve", "join Alex", "break Steve 80", "chat Steve /sc profile");
        assertEquals("§6§lProfile: Steve", menuTitle("Steve"));
        org.bukkit.inventory.Inventory menu = player("Steve").getOpenInventory().getTopInventory();
        assertEquals(List.of("§7Level: §e2", "§7XP: §e10.0 §7/ §e200.0", "§7Progress: §e5%", "",
            "§7Reputation: §7Unknown", "§7Playtime: §e0h 0m"), menu.getItem(13).getItemMeta().getLore());
        assertEquals(List.of("§7Balance: §e200.00"), menu.getItem(20).getItemMeta().getLore());
        assertEquals(List.of("§7Balance: §b0.00"), menu.getItem(22).getItemMeta().getLore());
        assertEquals(List.of("§7Balance: §d0.00"), menu.getItem(24).getItemMeta().getLore());
        // Clicking the head leaves it in place, since menu clicks are cancelled.
        run("click Steve 13");
        assertTrue(menu.getItem(13) != null);
        run("chat Steve /sc profile Alex");
        assertEquals("§6§lProfile: Alex", menuTitle("Steve"));
        player("Steve").closeInventory();
        // An unknown name is refused and opens no menu.
        run("chat Steve /sc profile Nobody");
        assertTrue(told("Steve", "§cPlayer not found!"));
        assertNull(menuTitle("Steve"));
    }

    @Test
    void adminPanelNeedsThePermissionAndStartsAnEvent() {
        run("join Steve", "join Alex", "chat Alex /sc admin", "chat Alex /sc admin startevent");
        // Without permission both the panel and startevent are refused and no event starts.
        assertEquals(List.of("§cYou don't have permission!", "§cYou don't have permission!"), player("Alex").getMessages());
        assertNull(plugin.getEventManager().getActiveEvent());
        run("op Steve", "chat Steve /sc admin");
        assertEquals("§4§lAdmin Panel", menuTitle("Steve"));
        // Start Event closes the panel and announces the event, with its active name, to other
        // players such as Alex.
        click("Steve", "Start Event");
        assertNull(menuTitle("Steve"));
        assertTrue(told("Alex", "§6§l✦ EVENT STARTED ✦"));
        assertTrue(told("Alex", "§e" + plugin.getEventManager().getActiveEvent().getName()));
    }

    @Test
    void eventsEndOnScheduleAndDoubleXpWhileActive() {
        run("join Steve");
        plugin.getEventManager().startEvent(new ServerEvent("Double XP Hour", EventType.DOUBLE_XP, "Earn double XP!", 60_000));
        // During DOUBLE_XP a block gives 4 and a mob kill 20, double the usual 2 and 10.
        run("break Steve", "kill Steve");
        assertEquals(List.of("§a+§e4.0 §aXP §7(Mining)", "§a+§e20.0 §aXP §7(Combat)"), player("Steve").getMessages().subList(3, 5));
        // A start of 0 puts the 60,000 ms event long past its end, and waiting 300 seconds lets it
        // end with a message.
        plugin.getEventManager().getActiveEvent().setStartedAt(0);
        run("wait 300");
        assertTrue(told("Steve", "§7Event §eDouble XP Hour §7has ended!"));
        plugin.getEventManager().startEvent(new ServerEvent("Mining Rush", EventType.MINING_RUSH, "Double mining rewards!", 60_000));
        // MINING_RUSH doubles mining XP only: 4 for the block, the usual 10 for the kill.
        run("break Steve", "kill Steve");
        List<String> messages = player("Steve").getMessages();
        assertEquals(List.of("§a+§e4.0 §aXP §7(Mining)", "§a+§e10.0 §aXP §7(Combat)"), messages.subList(messages.size() - 2, messages.size()));
    }
}

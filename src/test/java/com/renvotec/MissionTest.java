/*
 * Reads missions back through the mission manager by name after script steps and compares
 * progress, completion, balances and menu lore; Alex is the control, who must stay untouched while
 * Steve earns.
 */
package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvotec.models.Currency;
import com.renvotec.models.Mission;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Each player's own missions: what counts, what pays, the menu and expiry. */
class MissionTest extends ServerTest {

    /**
     * Matches the mission name exactly and fails the test when the player has no such mission.
     */
    private Mission mission(String name, String missionName) {
        return plugin.getMissionManager().getPlayerMissions(player(name).getUniqueId()).stream()
            .filter(mission -> mission.getName().equals(missionName)).findFirst().orElseThrow();
    }

    private double balance(String name, Currency currency) {
        return plugin.getCurrencyManager().getBalance(player(name).getUniqueId(), currency);
    }

    /**
     * Reads the lore of a slot in the player's open top inventory; an empty slot throws.
     */
    private List<String> lore(String name, int slot) {
        return player(name).getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore();
    }

    @Test
    void completedMissionPaysItsPlayerAlone() throws Exception {
        // The level cap of 1 stops level-ups, so XP simply adds up at 2 per block: 1000 breaks
        // give 2000, plus the mission's 150, and the coins and tokens come from the mission alone.
        restartWith("max-level: 1\n");
        run("join Steve", "join Alex", "break Steve 999");
        assertFalse(mission("Steve", "Mining Expert").isCompleted());
        run("break Steve");
        assertTrue(mission("Steve", "Mining Expert").isCompleted());
        assertTrue(told("Steve", "§a+§e150.0 §aXP §7(Mission)"));
        assertEquals(2000 + 150, plugin.getProfileManager().getProfile(player("Steve").getUniqueId()).getExperience());
        assertEquals(75, balance("Steve", Currency.COINS));
        assertEquals(10, balance("Steve", Currency.TOKENS));
        // A completed mission pays once; another break adds no tokens.
        run("break Steve");
        assertEquals(10, balance("Steve", Currency.TOKENS));
        assertEquals(0, mission("Alex", "Mining Expert").getProgress());
        assertEquals(0, balance("Alex", Currency.TOKENS));
        run("chat Steve /sc missions");
        assertEquals("§7Progress: §e1000 §7/ §e1000", lore("Steve", 11).get(3));
        assertEquals("§a§lCOMPLETED!", lore("Steve", 11).get(12));
        assertEquals("§ePvP Champion", player("Steve").getOpenInventory().getTopInventory().getItem(28).getItemMeta().getDisplayName());
        run("chat Alex /sc missions");
        assertEquals("§7Progress: §e0 §7/ §e1000", lore("Alex", 11).get(3));
        assertEquals("§eIn Progress...", lore("Alex", 11).get(12));
    }

    @Test
    void cropsPlayerKillsAndNewBiomesCount() {
        // Wheat, carrots, potatoes and beetroots count, 3 + 1 + 1 + 1 = 6; stone does not.
        run("join Steve", "join Alex", "break Steve 3 WHEAT", "break Steve 1 CARROTS", "break Steve 1 POTATOES",
            "break Steve 1 BEETROOTS", "break Steve 5 STONE");
        assertEquals(6, mission("Steve", "Farmer's Harvest").getProgress());
        // Only the two kills of Alex count as player kills; the kill with no victim named does
        // not.
        run("kill Steve Alex", "kill Steve Alex", "kill Steve");
        assertEquals(2, mission("Steve", "PvP Champion").getProgress());
        // These four moves reach two distinct biomes, and returning to a visited one adds nothing.
        run("move Steve 50 64 0", "move Steve 60 64 0", "move Steve 150 64 0", "move Steve 50 64 0");
        assertEquals(2, mission("Steve", "Master Explorer").getProgress());
        run("move Steve 250 64 0", "move Steve 350 64 0", "move Steve 450 64 0");
        assertTrue(mission("Steve", "Master Explorer").isCompleted());
        assertEquals(5 + 30, balance("Steve", Currency.GEMS));
    }

    @Test
    void expiredMissionIsReplacedOnJoin() {
        run("join Steve");
        Mission expired = mission("Steve", "Monster Slayer");
        expired.addProgress(10);
        // An expiry time of 0 is in the past, so this mission counts as expired.
        expired.setExpiresAt(0);
        Mission current = mission("Steve", "Mining Expert");
        current.addProgress(5);
        // Rejoining swaps only the expired mission for a fresh one at 0 progress; the live one is
        // kept as the same object with its 5, and five missions remain.
        run("quit Steve", "join Steve");
        assertEquals(5, plugin.getMissionManager().getPlayerMissions(player("Steve").getUniqueId()).size());
        assertNotSame(expired, mission("Steve", "Monster Slayer"));
        assertEquals(0, mission("Steve", "Monster Slayer").getProgress());
        assertSame(current, mission("Steve", "Mining Expert"));
        assertEquals(5, current.getProgress());
    }
}

/*
 * Advances Steve through block breaks, kills, profile edits and menu clicks, then checks levels,
 * XP, balances, titles and exact messages, restarting with a changed config where the multiplier
 * or cap matters. The numbers fix the XP rules: a block gives 2 XP, a mob kill 10, level 1 needs
 * 150 and level 2 needs 200.
 */
package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvotec.models.Currency;
import com.renvotec.models.PlayerProfile;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInBlock;

/** XP and levels, achievements, skills and abilities. */
class ProgressionTest extends ServerTest {

    private UUID id(String name) {
        return player(name).getUniqueId();
    }

    private PlayerProfile profile(String name) {
        return plugin.getProfileManager().getProfile(id(name));
    }

    private double balance(String name, Currency currency) {
        return plugin.getCurrencyManager().getBalance(id(name), currency);
    }

    /**
     * Counts exact matches among the player's messages, so a test can require a message to appear
     * exactly once.
     */
    private long count(String name, String message) {
        return player(name).getMessages().stream().filter(message::equals).count();
    }

    @Test
    void blocksAndKillsGiveXpAndALevelUpPays() {
        // 74 breaks give 148 XP, still short of 150; the 75th reaches it, and the level-up resets
        // XP to 0 and pays 200 coins and 5 reputation.
        run("join Steve", "break Steve 74");
        assertEquals(1, profile("Steve").getLevel());
        assertEquals(148, profile("Steve").getExperience());
        run("break Steve");
        assertEquals(2, profile("Steve").getLevel());
        assertEquals(0, profile("Steve").getExperience());
        assertTrue(told("Steve", "§6[ServerCore] §6§lLEVEL UP! §e2"));
        assertEquals(200, balance("Steve", Currency.COINS));
        assertEquals(5, profile("Steve").getReputation());
        run("kill Steve");
        assertTrue(told("Steve", "§a+§e10.0 §aXP §7(Combat)"));
    }

    @Test
    void multiplierAndMaxLevelApply() throws Exception {
        // The multiplier makes a block worth 4 XP, so 200 breaks give 800; levels 1 and 2 cost 150
        // and 200, and the other 450 stays because level 3 is the cap.
        restartWith("xp-multiplier: 2.0\nmax-level: 3\n");
        run("join Steve", "break Steve 200");
        assertTrue(told("Steve", "§a+§e4.0 §aXP §7(Mining)"));
        assertEquals(3, profile("Steve").getLevel());
        assertEquals(800 - 150 - 200, profile("Steve").getExperience());
    }

    @Test
    void aLevelUpInsideALevelUpCountsEachLevelOnce() throws Exception {
        // At 50 times each break is 100 XP, and XP gained while a level-up is handled starts
        // further level-ups; every level from 2 to 23 must still be announced exactly once.
        restartWith("xp-multiplier: 50.0\n");
        run("join Steve", "break Steve 100");
        assertEquals(23, profile("Steve").getLevel());
        assertEquals(150, profile("Steve").getExperience());
        for (int level = 2; level <= 23; level++) {
            assertEquals(1, count("Steve", "§6[ServerCore] §6§lLEVEL UP! §e" + level));
        }
    }

    @Test
    void reputationRanks() {
        // Values on or beside each boundary: 999 is still Heroic, -100 still Suspicious while -101
        // is Notorious, and of the values tried only 0 is Unknown.
        Map<Integer, String> ranks = Map.of(1000, "§6Legendary", 999, "§bHeroic", 250, "§aRespected", 100, "§eNeutral",
            0, "§7Unknown", -1, "§cSuspicious", -100, "§cSuspicious", -101, "§4Notorious", -251, "§4§lOutlaw");
        ranks.forEach((reputation, rank) -> assertEquals(rank, plugin.getReputationManager().getReputationRank(reputation)));
    }

    @Test
    void achievementsUnlockOnceWithTheirRewards() {
        // A second kill does not repeat First Blood: XP is two kills of 10 plus 50 from unlocking,
        // which also brings 25 coins, 5 gems and the Slayer title.
        run("join Steve", "kill Steve", "kill Steve");
        assertEquals(1, count("Steve", "§eFirst Blood"));
        assertTrue(profile("Steve").hasTitle("Slayer"));
        assertEquals(25, balance("Steve", Currency.COINS));
        assertEquals(5, balance("Steve", Currency.GEMS));
        assertEquals(10 + 50 + 10, profile("Steve").getExperience());
        // From 549 XP at level 9 a single 2-XP break reaches the next level and brings the Novice
        // title; 2549 at level 49 does the same for Veteran.
        profile("Steve").setLevel(9);
        profile("Steve").setExperience(549);
        run("break Steve");
        assertTrue(profile("Steve").hasTitle("Novice"));
        profile("Steve").setLevel(49);
        profile("Steve").setExperience(2549);
        // Counting breaks, 9999 do not unlock Master Miner, and after two more it is given once;
        // Getting Started was given once along the way.
        run("break Steve", "break Steve 9997");
        assertTrue(profile("Steve").hasTitle("Veteran"));
        assertEquals(1, count("Steve", "§eGetting Started"));
        assertEquals(0, count("Steve", "§eMaster Miner"));
        run("break Steve", "break Steve", "chat Steve /sc achievements");
        assertEquals(1, count("Steve", "§eMaster Miner"));
        assertEquals(5 + 10 + 50 + 20, balance("Steve", Currency.GEMS));
        Inventory menu = player("Steve").getOpenInventory().getTopInventory();
        for (int slot = 10; slot < 14; slot++) {
            List<String> lore = menu.getItem(slot).getItemMeta().getLore();
            assertEquals("§a§lUNLOCKED!", lore.get(lore.size() - 1));
        }
    }

    @Test
    void skillClickPaysAndRaisesTheLevelUnlessShortUnderLevelOrMaxed() {
        // Strength is refused for want of 50 coins; Double Drop, with coins enough, is refused
        // below level 5 and charges nothing.
        run("join Steve", "chat Steve /sc skills");
        click("Steve", "Strength");
        assertTrue(told("Steve", "§cNot enough coins! Required: §e50.0"));
        plugin.getCurrencyManager().addCurrency(id("Steve"), Currency.COINS, 150);
        click("Steve", "Double Drop");
        assertEquals("§cYou need level §e5 §cto upgrade this skill!", last("Steve"));
        assertEquals(150, balance("Steve", Currency.COINS));
        profile("Steve").setLevel(5);
        // At level 5 the upgrade takes 100 coins, 150 to 50, and the Skill Tree menu stays open.
        click("Steve", "Double Drop");
        assertEquals(1, plugin.getSkillManager().getPlayerSkillLevel(id("Steve"), "Double Drop"));
        assertEquals(50, balance("Steve", Currency.COINS));
        assertTrue(told("Steve", "§aUpgraded §eDouble Drop §ato level §e1"));
        assertEquals("§6§lSkill Tree", menuTitle("Steve"));
        plugin.getSkillManager().getPlayerSkills(id("Steve")).setSkillLevel("Strength", 20);
        // Strength at level 20 is maxed and refused before any charge.
        click("Steve", "Strength");
        assertTrue(told("Steve", "§cThis skill is already maxed!"));
        assertEquals(50, balance("Steve", Currency.COINS));
    }

    @Test
    void doubleDropDropsExtraItemsUnlessTheBreakIsCancelled() {
        run("join Steve");
        plugin.getSkillManager().getPlayerSkills(id("Steve")).setSkillLevel("Double Drop", 10);
        // 200 cancelled breaks drop no items and give no XP, so a cancelled break is ignored by
        // both.
        for (int i = 0; i < 200; i++) {
            BlockBreakEvent protectedBreak = new BlockBreakEvent(new StandInBlock(Material.STONE, player("Steve").getLocation()), player("Steve"));
            protectedBreak.setCancelled(true);
            server.getPluginManager().callEvent(protectedBreak);
        }
        assertEquals(0, server.getWorld("world").getEntities().stream().filter(e -> e.getType() == EntityType.ITEM).count());
        assertEquals(0, profile("Steve").getExperience());
        // Double Drop at level 10 fires on some breaks only, so the count of item entities from
        // 200 breaks is checked between 11 and 79, wide for chance.
        run("break Steve 200");
        long drops = server.getWorld("world").getEntities().stream().filter(e -> e.getType() == EntityType.ITEM).count();
        assertTrue(drops > 10 && drops < 80, "drops: " + drops);
    }

    @Test
    void everyAbilityActsFromTheMenu() {
        run("join Steve", "join Alex", "move Alex 2.5 64 0.5");
        plugin.getCurrencyManager().addCurrency(id("Steve"), Currency.COINS, 1000);
        profile("Steve").setLevel(20);
        player("Steve").setHealth(10);
        for (String ability : List.of("Heal", "Dash", "Shockwave", "Speed Boost", "Invisibility")) {
            run("chat Steve /sc abilities");
            click("Steve", ability);
            assertTrue(told("Steve", "§aUsed ability: §e" + ability));
        }
        // Heal takes health 10 to 16, Dash gives Steve a velocity of length 2, Shockwave pushes
        // Alex, 2 blocks away, 1.5 along X, speed and invisibility stay on, and the five uses cost
        // 575 of 1000 coins.
        assertEquals(16, player("Steve").getHealth());
        assertEquals(2, player("Steve").getVelocity().length(), 1e-9);
        assertEquals(1.5, player("Alex").getVelocity().getX(), 1e-9);
        assertEquals(List.of(PotionEffectType.SPEED, PotionEffectType.INVISIBILITY),
            player("Steve").getActivePotionEffects().stream().map(PotionEffect::getType).toList());
        assertEquals(1000 - 100 - 50 - 150 - 75 - 200, balance("Steve", Currency.COINS));
    }

    @Test
    void abilityNeedsTheLevelAndCoinsAndWaitsOutItsCooldown() {
        run("join Steve", "chat Steve /sc abilities");
        // Dash needs level 5, then 50 coins; with 100 the first use pays 50 and the immediate
        // second is refused on cooldown without charge.
        click("Steve", "Dash");
        assertTrue(told("Steve", "§cYou need level §e5 §cto use this ability!"));
        profile("Steve").setLevel(5);
        run("chat Steve /sc abilities");
        click("Steve", "Dash");
        assertTrue(told("Steve", "§cNot enough coins! Required: §e50.0"));
        plugin.getCurrencyManager().addCurrency(id("Steve"), Currency.COINS, 100);
        run("chat Steve /sc abilities");
        click("Steve", "Dash");
        run("chat Steve /sc abilities");
        click("Steve", "Dash");
        assertTrue(last("Steve").startsWith("§cAbility on cooldown!"));
        assertEquals(50, balance("Steve", Currency.COINS));
    }
}

/*
 * Checks player commands through ServerTest's script steps: run takes lines such as join, chat,
 * move and wait, and each step is judged by the exact message it leaves and, where it matters, by
 * the managers' state, so a reworded message fails here just as a changed rule would.
 */
package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvotec.models.Currency;
import com.renvotec.models.CustomBoss;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Parties, homes, warps, back, balance and bosses. */
class CommandsTest extends ServerTest {

    private double x(String name) {
        return player(name).getLocation().getX();
    }

    @Test
    void partyCreateInviteLeaveAndDisband() {
        // Without a party, leave and invite are both refused with the same message before the
        // invitee is looked up.
        run("join Steve", "join Alex", "join Bob", "chat Steve /sc party");
        assertEquals("§e/sc party <create|invite|leave|disband>", last("Steve"));
        run("chat Steve /sc party leave");
        assertEquals("§cYou are not in a party!", last("Steve"));
        run("chat Steve /sc party invite Alex");
        assertEquals("§cYou are not in a party!", last("Steve"));
        run("chat Steve /sc party create", "chat Steve /sc party create");
        assertEquals("§cYou are already in a party!", last("Steve"));
        run("chat Steve /sc party invite");
        assertEquals("§cUsage: /sc party invite <name>", last("Steve"));
        run("chat Steve /sc party invite Nobody");
        assertEquals("§cPlayer not found!", last("Steve"));
        // An invite adds the player at once, with no accept step, and tells both sides.
        run("chat Steve /sc party invite Alex");
        assertEquals("§aAlex joined your party!", last("Steve"));
        assertEquals("§aYou joined Steve's party!", last("Alex"));
        assertTrue(plugin.getPartyManager().isInSameParty(player("Steve").getUniqueId(), player("Alex").getUniqueId()));
        run("chat Bob /sc party create", "chat Steve /sc party invite Bob");
        assertEquals("§cBob is already in a party!", last("Steve"));
        run("chat Alex /sc party disband");
        assertEquals("§cOnly the party leader can disband the party!", last("Alex"));
        // Alex leaves and is invited back so the disband message is checked for both members;
        // afterwards neither is in a party.
        run("chat Alex /sc party leave", "chat Steve /sc party invite Alex", "chat Steve /sc party disband");
        assertEquals("§cThe party has been disbanded.", last("Steve"));
        assertEquals("§cThe party has been disbanded.", last("Alex"));
        assertFalse(plugin.getPartyManager().isInParty(player("Alex").getUniqueId()));
        assertFalse(plugin.getPartyManager().isInParty(player("Steve").getUniqueId()));
    }

    @Test
    void homesTeleportAfterTheDelayUnlessThePlayerMoved() {
        // The unnamed home is set at the join point, X 0.5, before Steve walks to X 150.
        run("join Steve", "chat Steve /sc sethome", "move Steve 150 64 0", "chat Steve /sc home");
        assertEquals("§eTeleporting in 3 seconds...", last("Steve"));
        // At 2.95 seconds of the 3-second delay Steve has not moved; the last 0.05 completes the
        // teleport.
        run("wait 2.95");
        assertEquals(150, x("Steve"));
        run("wait 0.05");
        assertEquals(0.5, x("Steve"));
        assertEquals("§aTeleported!", last("Steve"));
        // Back has no delay and returns to X 150, where the home teleport started.
        run("chat Steve /sc back");
        assertEquals(150, x("Steve"));
        // Moving during the delay cancels it and leaves Steve where he walked.
        run("chat Steve /sc home", "move Steve 152 64 0", "wait 3");
        assertEquals("§cTeleport cancelled! You moved!", last("Steve"));
        assertEquals(152, x("Steve"));
        run("chat Steve /sc home nope");
        assertEquals("§cHome not found!", last("Steve"));
        run("chat Steve /sc delhome");
        assertEquals("§cUsage: /sc delhome <name>", last("Steve"));
        // HOME deletes the unnamed home, so home names match regardless of case.
        run("chat Steve /sc delhome HOME", "chat Steve /sc home");
        assertEquals("§cHome not found!", last("Steve"));
    }

    @Test
    void homesStopAtTheMaximum() {
        // Three homes are the limit here, so the fourth name is refused.
        run("join Steve", "chat Steve /sc sethome a", "chat Steve /sc sethome b", "chat Steve /sc sethome c",
            "chat Steve /sc sethome d");
        assertEquals("§cYou have reached the maximum number of homes!", last("Steve"));
        // Resetting an existing name at the limit is allowed and moves that home: still three
        // homes, a now at X 20, found again as A.
        run("move Steve 20 64 0", "chat Steve /sc sethome a");
        assertEquals("§aHome §ea §aset!", last("Steve"));
        assertEquals(3, plugin.getUtilityManager().getHomes(player("Steve").getUniqueId()).size());
        assertEquals(20, plugin.getUtilityManager().getHome(player("Steve").getUniqueId(), "A").getLocation().getX());
    }

    @Test
    void warpsSetByOtherCodeAndBack() {
        run("join Steve", "chat Steve /sc back");
        assertEquals("§cNo previous location found!", last("Steve"));
        // A warp made straight through the utility manager works by command, and spawn finds
        // Spawn.
        plugin.getUtilityManager().setWarp("Spawn", new Location(server.getWorld("world"), 100, 70, 100), player("Steve").getUniqueId());
        run("chat Steve /sc warp");
        assertEquals("§cUsage: /sc warp <name>", last("Steve"));
        run("chat Steve /sc warp nowhere");
        assertEquals("§cWarp not found!", last("Steve"));
        // Warps wait the same 3 seconds; back then returns to the join point.
        run("chat Steve /sc warp spawn", "wait 3");
        assertEquals(100, x("Steve"));
        run("chat Steve /sc back");
        assertEquals(0.5, x("Steve"));
        plugin.getUtilityManager().deleteWarp("SPAWN");
        run("chat Steve /sc warp spawn");
        assertEquals("§cWarp not found!", last("Steve"));
    }

    @Test
    void balanceListsEveryCurrencyToTwoDecimals() {
        run("join Steve");
        // 12.5 coins print as 12.50, 3 gems as 3.00 and tokens, never added, as 0.00; bal and
        // balance print the same four lines.
        plugin.getCurrencyManager().addCurrency(player("Steve").getUniqueId(), Currency.COINS, 12.5);
        plugin.getCurrencyManager().addCurrency(player("Steve").getUniqueId(), Currency.GEMS, 3);
        run("chat Steve /sc bal", "chat Steve /sc balance");
        List<String> lines = List.of("§6§l=== Your Balance ===", "§eCoins§7: §f12.50", "§bGems§7: §f3.00", "§dTokens§7: §f0.00");
        assertEquals(lines, player("Steve").getMessages().subList(0, 4));
        assertEquals(lines, player("Steve").getMessages().subList(4, 8));
    }

    @Test
    void bossesSpawnNamedWithHealthAndEffects() {
        // A boss made with 100 health has that as current and max health, its name under a
        // formatting prefix, and strength and speed effects in that listed order; removing it
        // kills the entity and unregisters it.
        CustomBoss boss = plugin.getBossManager().spawnBoss("Ogre", new Location(server.getWorld("world"), 5, 64, 5), EntityType.ZOMBIE, 100);
        LivingEntity entity = boss.getEntity();
        assertEquals("§c§lOgre", entity.getCustomName());
        assertEquals(100, entity.getHealth());
        assertEquals(100, entity.getMaxHealth());
        assertEquals(List.of(PotionEffectType.STRENGTH, PotionEffectType.SPEED),
            entity.getActivePotionEffects().stream().map(PotionEffect::getType).toList());
        assertSame(boss, plugin.getBossManager().getBoss(boss.getId()));
        plugin.getBossManager().removeBoss(boss.getId());
        assertTrue(entity.isDead());
        assertNull(plugin.getBossManager().getBoss(boss.getId()));
    }
}

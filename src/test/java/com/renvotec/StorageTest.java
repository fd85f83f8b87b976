/*
 * Checks that data ServerCore stores comes back after the server stops and starts, on the default
 * SQLite file and on MySQL. The two storage tests share one private scenario: console lines have
 * Steve join, break, get killed and set and delete homes. The test then sets a skill level and two
 * warps through the managers, restarts twice with a warp deleted in between, and compares what
 * reloads. The third test inserts SQLite rows naming mining_world and the currency name CREDITS
 * while the server is stopped, and checks that a later save keeps them.
 */
package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvotec.models.Currency;
import com.renvotec.models.PlayerHome;
import com.renvotec.models.PlayerProfile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** Stored data survives a restart, in SQLite and in MySQL (MariaDB on localhost, see test.sh). */
class StorageTest extends ServerTest {

    @Test
    void sqliteKeepsDataAcrossARestart() throws Exception {
        keepsDataAcrossARestart();
    }

    @Test
    void mysqlKeepsDataAcrossARestart() throws Exception {
        // Needs a reachable database servercore_test on localhost:3306; dropping the seven listed
        // tables first means the single-row check on homes below sees only this run's data.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/servercore_test", "servercore", "servercore");
             Statement statement = connection.createStatement()) {
            for (String table : new String[] {"profiles", "unlocked_titles", "currencies", "skills", "homes", "warps", "achievements"}) {
                statement.execute("DROP TABLE IF EXISTS " + table);
            }
            // Switches the server that @BeforeEach started on default storage over to MySQL before
            // the scenario runs.
            restartWith("mysql:\n  enabled: true\n  host: localhost\n  port: 3306\n  database: servercore_test\n"
                + "  username: servercore\n  password: servercore\n");
            keepsDataAcrossARestart();
            // Read straight from MySQL: only home a should be there, as b was deleted before the
            // first restart.
            ResultSet homes = statement.executeQuery("SELECT name FROM homes");
            assertTrue(homes.next());
            assertEquals("a", homes.getString(1));
            assertFalse(homes.next());
        }
    }

    @Test
    void rowsForAnUnloadedWorldOrAnOldCurrencyLeaveTheRestLoadedAndSaved() throws Exception {
        run("join Steve", "chat Steve /sc sethome a");
        String id = player("Steve").getUniqueId().toString();
        // Stopped so home a is saved and the file can be edited while the plug-in is not running.
        stop();
        String database = "jdbc:sqlite:" + plugins.resolve("ServerCore/database.db");
        try (Connection connection = DriverManager.getConnection(database)) {
            // Each statement's one placeholder takes Steve's id; in the warp row it is the eighth
            // column.
            for (String sql : new String[] {"INSERT INTO currencies VALUES (?, 'CREDITS', 5)",
                    "INSERT INTO homes VALUES (?, 'mine', 'mining_world', 1, 2, 3, 0, 0, 0)",
                    "INSERT INTO warps VALUES ('mine', 'mining_world', 1, 2, 3, 0, 0, ?, 0)"}) {
                try (PreparedStatement statement = connection.prepareStatement(sql)) {
                    statement.setString(1, id);
                    statement.executeUpdate();
                }
            }
        }
        start();
        // Setting b and deleting a makes the next stop save again, and that save must not remove
        // the mining_world rows.
        run("join Steve", "chat Steve /sc sethome b", "chat Steve /sc delhome a");
        restart();
        // Homes with a null world, as the mining_world one may load, are filtered out; only b
        // should remain.
        assertEquals(List.of("b"), plugin.getUtilityManager().getHomes(UUID.fromString(id)).stream()
            .filter(home -> home.getLocation().getWorld() != null).map(PlayerHome::getName).toList());
        try (Connection connection = DriverManager.getConnection(database);
             ResultSet rows = connection.createStatement().executeQuery("SELECT (SELECT COUNT(*) FROM homes WHERE world = 'mining_world') + (SELECT COUNT(*) FROM warps WHERE world = 'mining_world')")) {
            // Two is one home row plus one warp row in mining_world, both kept through the save.
            assertEquals(2, rows.getInt(1));
        }
    }

    private void keepsDataAcrossARestart() throws Exception {
        run("join Steve", "break Steve 200", "kill Steve", "chat Steve /sc sethome a", "move Steve 30 64 0",
            "chat Steve /sc sethome b", "chat Steve /sc delhome b");
        UUID id = player("Steve").getUniqueId();
        plugin.getSkillManager().getPlayerSkills(id).setSkillLevel("Double Drop", 3);
        // Spawn gets yaw 90, checked below; both warps are later looked up by lowercase names.
        plugin.getUtilityManager().setWarp("Spawn", new Location(server.getWorld("world"), 7, 70, 8, 90, 0), id);
        plugin.getUtilityManager().setWarp("Arena", new Location(server.getWorld("world"), 40, 64, 40), id);
        PlayerProfile before = plugin.getProfileManager().getProfile(id);
        restart();
        // Deleting after a restart checks that removing loaded data is saved too.
        plugin.getUtilityManager().deleteWarp("Arena");
        restart();
        run("join Steve");
        PlayerProfile after = plugin.getProfileManager().getProfile(id);
        assertEquals(3, after.getLevel());
        assertEquals(before.getExperience(), after.getExperience());
        assertEquals(10, after.getReputation());
        assertEquals(before.getUnlockedTitles(), after.getUnlockedTitles());
        assertTrue(after.hasTitle("Slayer"));
        assertEquals(500 + 25, plugin.getCurrencyManager().getBalance(id, Currency.COINS));
        assertEquals(5, plugin.getCurrencyManager().getBalance(id, Currency.GEMS));
        assertEquals(3, plugin.getSkillManager().getPlayerSkillLevel(id, "Double Drop"));
        assertEquals(0.5, plugin.getUtilityManager().getHome(id, "a").getLocation().getX());
        assertNull(plugin.getUtilityManager().getHome(id, "b"));
        Location warp = plugin.getUtilityManager().getWarp("spawn").getLocation();
        assertEquals("world 7.0 70.0 8.0 90.0", warp.getWorld().getName() + " " + warp.getX() + " " + warp.getY() + " " + warp.getZ() + " " + warp.getYaw());
        assertNull(plugin.getUtilityManager().getWarp("arena"));
        assertTrue(plugin.getAchievementManager().hasAchievement(id, "FIRST_KILL"));
        // Home b was deleted before any restart, so the command gets the not-found reply.
        run("chat Steve /sc home b");
        assertEquals("§cHome not found!", last("Steve"));
    }
}

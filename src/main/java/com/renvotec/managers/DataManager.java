/*
 * Persists the plugin's player and world data in one JDBC database. The database is SQLite in the
 * plugin data folder or MySQL, chosen by configuration. initialize must run first: it opens the
 * single shared connection and creates the seven tables if they are absent. loadAllData reads
 * every table on an async task and pushes the rows into the profile, currency, skill, utility and
 * achievement managers. saveAllData walks those same managers' in-memory maps on the calling
 * thread and writes them back, mostly with REPLACE keyed on each table's primary key.
 * closeConnection ends the cycle, so saving has to happen before it.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.Currency;
import com.renvotec.models.PlayerCurrency;
import com.renvotec.models.PlayerHome;
import com.renvotec.models.PlayerProfile;
import com.renvotec.models.PlayerSkills;
import com.renvotec.models.Warp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class DataManager {
    
    private final ServerCore plugin;
    /**
     * The one connection every load and save method uses. It is null until initialize connects,
     * and stays null if connecting throws.
     */
    private Connection connection;
    /**
     * Read once from config in the constructor, so a change of backend takes effect only for a new
     * DataManager.
     */
    private boolean useMySQL;
    
    public DataManager(ServerCore plugin) {
        this.plugin = plugin;
        this.useMySQL = plugin.getConfigManager().useMySQL();
    }
    
    public void initialize() {
        // Connecting has to come before createTables. If either step throws, the stack trace is
        // printed and the remaining step is skipped.
        try {
            if (useMySQL) {
                connectMySQL();
            } else {
                connectSQLite();
            }
            createTables();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    private void connectSQLite() throws SQLException {
        // For a data folder /srv/plugins/ServerCore this gives
        // /srv/plugins/ServerCore/database.db, opened as
        // jdbc:sqlite:/srv/plugins/ServerCore/database.db.
        String path = plugin.getDataFolder().getAbsolutePath() + "/database.db";
        connection = DriverManager.getConnection("jdbc:sqlite:" + path);
    }
    
    private void connectMySQL() throws SQLException {
        String host = plugin.getConfigManager().getMySQLHost();
        int port = plugin.getConfigManager().getMySQLPort();
        String database = plugin.getConfigManager().getMySQLDatabase();
        String username = plugin.getConfigManager().getMySQLUsername();
        String password = plugin.getConfigManager().getMySQLPassword();
        
        String url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=false";
        connection = DriverManager.getConnection(url, username, password);
    }
    
    private void createTables() throws SQLException {
        // Every CREATE uses IF NOT EXISTS, so running this at each start keeps existing data. The
        // composite primary keys are what the REPLACE statements in the save methods match on.
        String[] tables = {
            "CREATE TABLE IF NOT EXISTS profiles (" +
            "uuid VARCHAR(36) PRIMARY KEY, " +
            "name VARCHAR(16), " +
            "level INT, " +
            "experience DOUBLE, " +
            "playtime BIGINT, " +
            "reputation INT, " +
            "selected_title VARCHAR(50), " +
            "first_join BIGINT, " +
            "last_join BIGINT)",
            
            "CREATE TABLE IF NOT EXISTS unlocked_titles (" +
            "uuid VARCHAR(36), " +
            "title VARCHAR(50), " +
            "PRIMARY KEY (uuid, title))",
            
            "CREATE TABLE IF NOT EXISTS currencies (" +
            "uuid VARCHAR(36), " +
            "currency VARCHAR(20), " +
            "amount DOUBLE, " +
            "PRIMARY KEY (uuid, currency))",
            
            "CREATE TABLE IF NOT EXISTS skills (" +
            "uuid VARCHAR(36), " +
            "skill VARCHAR(50), " +
            "level INT, " +
            "PRIMARY KEY (uuid, skill))",
            
            "CREATE TABLE IF NOT EXISTS homes (" +
            "uuid VARCHAR(36), " +
            "name VARCHAR(20), " +
            "world VARCHAR(50), " +
            "x DOUBLE, y DOUBLE, z DOUBLE, " +
            "yaw FLOAT, pitch FLOAT, " +
            "created_at BIGINT, " +
            "PRIMARY KEY (uuid, name))",
            
            "CREATE TABLE IF NOT EXISTS warps (" +
            "name VARCHAR(20) PRIMARY KEY, " +
            "world VARCHAR(50), " +
            "x DOUBLE, y DOUBLE, z DOUBLE, " +
            "yaw FLOAT, pitch FLOAT, " +
            "created_by VARCHAR(36), " +
            "created_at BIGINT)",
            
            "CREATE TABLE IF NOT EXISTS achievements (" +
            "uuid VARCHAR(36), " +
            "achievement VARCHAR(50), " +
            "PRIMARY KEY (uuid, achievement))"
        };
        
        // One Statement runs the seven DDL strings in order, so a failure stops at that table.
        Statement stmt = connection.createStatement();
        for (String table : tables) {
            stmt.execute(table);
        }
        stmt.close();
    }
    
    public void loadAllData() {
        // The loads run off the main thread in a fixed order inside one try, so an SQLException in
        // one loader skips every loader after it.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                loadProfiles();
                loadCurrencies();
                loadSkills();
                loadHomes();
                loadWarps();
                loadAchievements();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        });
    }
    
    private void loadProfiles() throws SQLException {
        String sql = "SELECT * FROM profiles";
        PreparedStatement stmt = connection.prepareStatement(sql);
        ResultSet rs = stmt.executeQuery();
        
        while (rs.next()) {
            // The row must hold a valid UUID string, since UUID.fromString throws on anything
            // else.
            UUID uuid = UUID.fromString(rs.getString("uuid"));
            PlayerProfile profile = new PlayerProfile(uuid, rs.getString("name"));
            profile.setLevel(rs.getInt("level"));
            profile.setExperience(rs.getDouble("experience"));
            profile.setPlaytime(rs.getLong("playtime"));
            profile.setReputation(rs.getInt("reputation"));
            profile.setSelectedTitle(rs.getString("selected_title"));
            profile.setFirstJoin(rs.getLong("first_join"));
            profile.setLastJoin(rs.getLong("last_join"));
            
            // Load unlocked titles
            String titleSql = "SELECT title FROM unlocked_titles WHERE uuid = ?";
            // Titles are fetched with a separate query per profile row, while the outer result set
            // is still open on the same connection.
            PreparedStatement titleStmt = connection.prepareStatement(titleSql);
            titleStmt.setString(1, uuid.toString());
            ResultSet titleRs = titleStmt.executeQuery();
            while (titleRs.next()) {
                profile.unlockTitle(titleRs.getString("title"));
            }
            titleRs.close();
            titleStmt.close();
            
            // The profile is handed to the profile manager only after its titles are filled in.
            plugin.getProfileManager().addProfile(profile);
        }
        
        rs.close();
        stmt.close();
    }
    
    private void loadCurrencies() throws SQLException {
        String sql = "SELECT * FROM currencies";
        PreparedStatement stmt = connection.prepareStatement(sql);
        ResultSet rs = stmt.executeQuery();
        
        while (rs.next()) {
            UUID uuid = UUID.fromString(rs.getString("uuid"));
            Currency currency;
            try {
                // valueOf matches the stored text exactly against the enum constant names, which
                // is the form saveCurrencies writes through type.name().
                currency = Currency.valueOf(rs.getString("currency"));
            } catch (IllegalArgumentException e) {
                continue; // a currency that no longer exists
            }
            double amount = rs.getDouble("amount");
            
            // Balances are set, not added, so loading replaces whatever the currency manager's
            // entry held for that type.
            plugin.getCurrencyManager().getCurrency(uuid).setBalance(currency, amount);
        }
        
        rs.close();
        stmt.close();
    }
    
    private void loadSkills() throws SQLException {
        String sql = "SELECT * FROM skills";
        PreparedStatement stmt = connection.prepareStatement(sql);
        ResultSet rs = stmt.executeQuery();
        
        while (rs.next()) {
            UUID uuid = UUID.fromString(rs.getString("uuid"));
            String skill = rs.getString("skill");
            int level = rs.getInt("level");
            
            // Each row sets one skill level on the skills object the skill manager returns for
            // that player.
            plugin.getSkillManager().getPlayerSkills(uuid).setSkillLevel(skill, level);
        }
        
        rs.close();
        stmt.close();
    }
    
    private void loadHomes() throws SQLException {
        String sql = "SELECT * FROM homes";
        PreparedStatement stmt = connection.prepareStatement(sql);
        ResultSet rs = stmt.executeQuery();
        
        // Rows are appended straight into the utility manager's live home map, grouped per player.
        Map<UUID, List<PlayerHome>> homes = plugin.getUtilityManager().getAllHomes();
        while (rs.next()) {
            UUID uuid = UUID.fromString(rs.getString("uuid"));
            String name = rs.getString("name");
            
            // Bukkit.getWorld returns null for a world that is not loaded, so such a home keeps a
            // null-world Location. saveHomes relies on that null to leave the home's stored row
            // alone.
            Location loc = new Location(
                Bukkit.getWorld(rs.getString("world")),
                rs.getDouble("x"),
                rs.getDouble("y"),
                rs.getDouble("z"),
                rs.getFloat("yaw"),
                rs.getFloat("pitch")
            );
            
            PlayerHome home = new PlayerHome(uuid, name, loc);
            home.setCreatedAt(rs.getLong("created_at"));
            
            // computeIfAbsent creates the player's list on the first home row read for that UUID.
            homes.computeIfAbsent(uuid, k -> new ArrayList<>()).add(home);
        }
        
        rs.close();
        stmt.close();
    }
    
    private void loadWarps() throws SQLException {
        String sql = "SELECT * FROM warps";
        PreparedStatement stmt = connection.prepareStatement(sql);
        ResultSet rs = stmt.executeQuery();
        
        while (rs.next()) {
            String name = rs.getString("name");
            
            Location loc = new Location(
                Bukkit.getWorld(rs.getString("world")),
                rs.getDouble("x"),
                rs.getDouble("y"),
                rs.getDouble("z"),
                rs.getFloat("yaw"),
                rs.getFloat("pitch")
            );
            
            // created_by must be a valid UUID string, or UUID.fromString throws.
            UUID createdBy = UUID.fromString(rs.getString("created_by"));
            Warp warp = new Warp(name, loc, createdBy);
            warp.setCreatedAt(rs.getLong("created_at"));
            
            // Warps are keyed by their lower-cased name. If two rows differ only in case, the
            // later row read replaces the earlier one in the map.
            plugin.getUtilityManager().getAllWarpsMap().put(name.toLowerCase(), warp);
        }
        
        rs.close();
        stmt.close();
    }
    
    private void loadAchievements() throws SQLException {
        String sql = "SELECT * FROM achievements";
        PreparedStatement stmt = connection.prepareStatement(sql);
        ResultSet rs = stmt.executeQuery();
        
        while (rs.next()) {
            UUID uuid = UUID.fromString(rs.getString("uuid"));
            String achievement = rs.getString("achievement");
            
            // Each row adds one achievement ID to the player's set, and the set drops duplicates.
            plugin.getAchievementManager().getAllPlayerAchievements()
                .computeIfAbsent(uuid, k -> new HashSet<>()).add(achievement);
        }
        
        rs.close();
        stmt.close();
    }
    
    /** Saves at once, so that the data is stored before the connection closes on disable. */
    public void saveAllData() {
        // Saves run in the same fixed order as the loads inside one try, so a failure in one save
        // skips all later ones.
        try {
            saveProfiles();
            saveCurrencies();
            saveSkills();
            saveHomes();
            saveWarps();
            saveAchievements();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    private void saveProfiles() throws SQLException {
        // REPLACE removes any row with the same uuid and inserts the new one, so the whole profile
        // row is rewritten on each save.
        String sql = "REPLACE INTO profiles (uuid, name, level, experience, playtime, reputation, selected_title, first_join, last_join) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement stmt = connection.prepareStatement(sql);
        
        for (PlayerProfile profile : plugin.getProfileManager().getAllProfiles().values()) {
            stmt.setString(1, profile.getUuid().toString());
            stmt.setString(2, profile.getName());
            stmt.setInt(3, profile.getLevel());
            stmt.setDouble(4, profile.getExperience());
            stmt.setLong(5, profile.getPlaytime());
            stmt.setInt(6, profile.getReputation());
            stmt.setString(7, profile.getSelectedTitle());
            stmt.setLong(8, profile.getFirstJoin());
            stmt.setLong(9, profile.getLastJoin());
            stmt.executeUpdate();
            
            // Save unlocked titles
            PreparedStatement titleDelStmt = connection.prepareStatement("DELETE FROM unlocked_titles WHERE uuid = ?");
            titleDelStmt.setString(1, profile.getUuid().toString());
            titleDelStmt.executeUpdate();
            titleDelStmt.close();
            
            // A plain INSERT is enough here because the DELETE just above removed every title row
            // for this UUID.
            PreparedStatement titleStmt = connection.prepareStatement("INSERT INTO unlocked_titles (uuid, title) VALUES (?, ?)");
            for (String title : profile.getUnlockedTitles()) {
                titleStmt.setString(1, profile.getUuid().toString());
                titleStmt.setString(2, title);
                titleStmt.executeUpdate();
            }
            titleStmt.close();
        }
        
        stmt.close();
    }
    
    private void saveCurrencies() throws SQLException {
        String sql = "REPLACE INTO currencies (uuid, currency, amount) VALUES (?, ?, ?)";
        PreparedStatement stmt = connection.prepareStatement(sql);
        
        for (PlayerCurrency currency : plugin.getCurrencyManager().getAllCurrencies().values()) {
            // One row is written per player for each Currency constant, including types the player
            // never used, holding whatever getBalance returns for them.
            for (Currency type : Currency.values()) {
                stmt.setString(1, currency.getUuid().toString());
                stmt.setString(2, type.name());
                stmt.setDouble(3, currency.getBalance(type));
                stmt.executeUpdate();
            }
        }
        
        stmt.close();
    }
    
    private void saveSkills() throws SQLException {
        String sql = "REPLACE INTO skills (uuid, skill, level) VALUES (?, ?, ?)";
        PreparedStatement stmt = connection.prepareStatement(sql);
        
        for (PlayerSkills skills : plugin.getSkillManager().getAllPlayerSkills().values()) {
            // Only skills present in the player's level map are written. Each REPLACE overwrites
            // the stored level for that uuid and skill.
            for (Map.Entry<String, Integer> entry : skills.getSkillLevels().entrySet()) {
                stmt.setString(1, skills.getUuid().toString());
                stmt.setString(2, entry.getKey());
                stmt.setInt(3, entry.getValue());
                stmt.executeUpdate();
            }
        }
        
        stmt.close();
    }
    
    private void saveHomes() throws SQLException {
        String sql = "REPLACE INTO homes (uuid, name, world, x, y, z, yaw, pitch, created_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement stmt = connection.prepareStatement(sql);
        
        for (Map.Entry<UUID, List<PlayerHome>> entry : plugin.getUtilityManager().getAllHomes().entrySet()) {
            // Deleted homes stay deleted. A home in a world that is not loaded keeps its stored row,
            // which alone holds that world's name.
            List<String> kept = entry.getValue().stream().filter(home -> home.getLocation().getWorld() == null).map(PlayerHome::getName).toList();
            // Take a player with home base in a loaded world and home farm in an unloaded one.
            // This deletes every stored row for the player except farm, and then the loop rewrites
            // base.
            deleteAllBut("DELETE FROM homes WHERE uuid = ?", kept, entry.getKey().toString());
            
            for (PlayerHome home : entry.getValue()) {
                Location loc = home.getLocation();
                // Homes in unloaded worlds are skipped because loc.getWorld().getName() below
                // needs a world. Their rows were spared by deleteAllBut.
                if (loc.getWorld() == null) continue;
                // The row's uuid comes from the home's owner ID, not from the map key used in the
                // DELETE above.
                stmt.setString(1, home.getOwnerId().toString());
                stmt.setString(2, home.getName());
                stmt.setString(3, loc.getWorld().getName());
                stmt.setDouble(4, loc.getX());
                stmt.setDouble(5, loc.getY());
                stmt.setDouble(6, loc.getZ());
                stmt.setFloat(7, loc.getYaw());
                stmt.setFloat(8, loc.getPitch());
                stmt.setLong(9, home.getCreatedAt());
                stmt.executeUpdate();
            }
        }
        
        stmt.close();
    }
    
    private void saveWarps() throws SQLException {
        String sql = "REPLACE INTO warps (name, world, x, y, z, yaw, pitch, created_by, created_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement stmt = connection.prepareStatement(sql);
        
        // Deleted warps stay deleted. A warp in a world that is not loaded keeps its stored row,
        // which alone holds that world's name.
        List<String> kept = plugin.getUtilityManager().getAllWarpsMap().values().stream().filter(warp -> warp.getLocation().getWorld() == null).map(Warp::getName).toList();
        // WHERE 1 = 1 gives deleteAllBut a condition to append AND clauses to. With no kept names
        // it deletes every warp row, and the loop below reinserts each warp in a loaded world.
        deleteAllBut("DELETE FROM warps WHERE 1 = 1", kept);
        
        for (Warp warp : plugin.getUtilityManager().getAllWarpsMap().values()) {
            Location loc = warp.getLocation();
            if (loc.getWorld() == null) continue;
            stmt.setString(1, warp.getName());
            stmt.setString(2, loc.getWorld().getName());
            stmt.setDouble(3, loc.getX());
            stmt.setDouble(4, loc.getY());
            stmt.setDouble(5, loc.getZ());
            stmt.setFloat(6, loc.getYaw());
            stmt.setFloat(7, loc.getPitch());
            stmt.setString(8, warp.getCreatedBy().toString());
            stmt.setLong(9, warp.getCreatedAt());
            stmt.executeUpdate();
        }
        
        stmt.close();
    }
    
    /** Runs the DELETE with its parameters, sparing the rows whose name is kept. */
    private void deleteAllBut(String sql, List<String> keptNames, String... params) throws SQLException {
        // One " AND name <> ?" is appended per kept name. For the homes call with kept names
        // [farm, mine], the SQL becomes DELETE FROM homes WHERE uuid = ? AND name <> ? AND name <>
        // ?, bound as uuid, farm, mine. The base params are bound first because their placeholders
        // come first.
        PreparedStatement stmt = connection.prepareStatement(sql + " AND name <> ?".repeat(keptNames.size()));
        int index = 1;
        for (String param : params) {
            stmt.setString(index++, param);
        }
        for (String name : keptNames) {
            stmt.setString(index++, name);
        }
        stmt.executeUpdate();
        stmt.close();
    }
    
    private void saveAchievements() throws SQLException {
        String sql = "REPLACE INTO achievements (uuid, achievement) VALUES (?, ?)";
        // Each (uuid, achievement) pair in memory is written as one row, and REPLACE makes
        // rewriting a pair that is already stored harmless.
        PreparedStatement stmt = connection.prepareStatement(sql);
        
        for (Map.Entry<UUID, Set<String>> entry : plugin.getAchievementManager().getAllPlayerAchievements().entrySet()) {
            for (String achievement : entry.getValue()) {
                stmt.setString(1, entry.getKey().toString());
                stmt.setString(2, achievement);
                stmt.executeUpdate();
            }
        }
        
        stmt.close();
    }
    
    public void closeConnection() {
        try {
            // The null check covers initialize failing before a connection was made, and isClosed
            // avoids closing twice.
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

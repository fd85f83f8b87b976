/*
 * Bootstraps the plugin. onEnable builds every manager with a reference back to the plugin,
 * prepares and loads stored data through the data manager, starts the mission rotation and event
 * scheduler, and then wires the servercore command and the event listeners. Lombok's @Getter on
 * the class gives each manager a public getter, and commands, listeners and GUIs use those getters
 * to reach shared state through the plugin instance. onDisable reverses the lifecycle: it saves
 * data, closes the connection and stops the event scheduler.
 */
package com.renvotec;

import com.renvotec.commands.MainCommand;
import com.renvotec.inventory.gui.GUIListener;
import com.renvotec.inventory.gui.GUIManager;
import com.renvotec.listeners.BlockBreakListener;
import com.renvotec.listeners.EntityDeathListener;
import com.renvotec.listeners.PlayerChatListener;
import com.renvotec.listeners.PlayerJoinListener;
import com.renvotec.listeners.PlayerMoveListener;
import com.renvotec.listeners.PlayerQuitListener;
import com.renvotec.managers.AbilityManager;
import com.renvotec.managers.AchievementManager;
import com.renvotec.managers.BossManager;
import com.renvotec.managers.ChatManager;
import com.renvotec.managers.ConfigManager;
import com.renvotec.managers.CurrencyManager;
import com.renvotec.managers.DataManager;
import com.renvotec.managers.EventManager;
import com.renvotec.managers.LevelingManager;
import com.renvotec.managers.MissionManager;
import com.renvotec.managers.PartyManager;
import com.renvotec.managers.ProfileManager;
import com.renvotec.managers.ReputationManager;
import com.renvotec.managers.SkillManager;
import com.renvotec.managers.UtilityManager;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Generates a getter for every field below, such as getGuiManager() and getUtilityManager(), which
 * MainCommand and the GUI classes call on the plugin.
 */
@Getter
public class ServerCore extends JavaPlugin {
    
    private ConfigManager configManager;
    private DataManager dataManager;
    private ProfileManager profileManager;
    private LevelingManager levelingManager;
    private CurrencyManager currencyManager;
    private SkillManager skillManager;
    private MissionManager missionManager;
    private AbilityManager abilityManager;
    private ReputationManager reputationManager;
    private ChatManager chatManager;
    private PartyManager partyManager;
    private AchievementManager achievementManager;
    private EventManager eventManager;
    private BossManager bossManager;
    private UtilityManager utilityManager;
    private GUIManager guiManager;
    
    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();
        
        // Initialize managers
        configManager = new ConfigManager(this);
        // Every manager is constructed before any initialize, load or scheduler call. This means
        // every field is already assigned when those calls and the listeners first run.
        dataManager = new DataManager(this);
        profileManager = new ProfileManager(this);
        levelingManager = new LevelingManager(this);
        currencyManager = new CurrencyManager(this);
        skillManager = new SkillManager(this);
        missionManager = new MissionManager(this);
        abilityManager = new AbilityManager(this);
        reputationManager = new ReputationManager(this);
        chatManager = new ChatManager(this);
        partyManager = new PartyManager(this);
        achievementManager = new AchievementManager(this);
        eventManager = new EventManager(this);
        bossManager = new BossManager(this);
        utilityManager = new UtilityManager(this);
        // GUIManager takes no plugin reference. The same instance is passed to GUIListener below
        // and returned by getGuiManager() for opening menus, so both use one shared object.
        guiManager = new GUIManager();
        
        // Initialize database
        dataManager.initialize();
        
        // Load all data
        dataManager.loadAllData();
        
        // Start schedulers
        missionManager.startRotation();
        // The schedulers start only after the database has been initialized and all stored data
        // loaded.
        eventManager.startEventScheduler();
        
        // Register commands
        getCommand("servercore").setExecutor(new MainCommand(this));
        
        // Register listeners
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        // Listeners are registered after the managers exist and data is loaded, so events arriving
        // from here on see fully set fields.
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(this), this);
        Bukkit.getPluginManager().registerEvents(new BlockBreakListener(this), this);
        Bukkit.getPluginManager().registerEvents(new EntityDeathListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerChatListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerMoveListener(this), this);
        // GUIListener receives the GUIManager directly rather than the plugin.
        Bukkit.getPluginManager().registerEvents(new GUIListener(guiManager), this);
        
        getLogger().info("ServerCore has been enabled!");
    }
    
    @Override
    public void onDisable() {
        // Save all data
        if (dataManager != null) {
            // The null checks matter because these fields stay null if onEnable stopped before
            // assigning them. Data is saved before the connection is closed.
            dataManager.saveAllData();
            dataManager.closeConnection();
        }
        
        // Stop schedulers
        if (eventManager != null) {
            // The event scheduler is stopped after data has been saved and the connection closed.
            eventManager.stopEventScheduler();
        }
        
        getLogger().info("ServerCore has been disabled!");
    }
}

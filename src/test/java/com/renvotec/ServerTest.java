package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import org.bukkit.inventory.Inventory;

import standin.StandInPlayer;
import standin.StandInServer;

/** Loads ServerCore into the stand-in server from the test class path, as the console loads its jar. */
abstract class ServerTest {
    @TempDir
    protected Path plugins;
    protected StandInServer server;
    protected ServerCore plugin;
    protected final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(printed::add);
        plugin = (ServerCore) server.loadPlugin(ServerTest.class.getClassLoader(), plugins.toFile());
        assertTrue(plugin.isEnabled());
    }

    /** Stops the server (saving the data) and starts a new one on the same data folder. */
    protected void restart() throws Exception {
        stop();
        start();
    }

    /** Restarts with these settings in config.yml; the plug-in's own config.yml gives the rest. */
    protected void restartWith(String config) throws Exception {
        stop();
        Files.writeString(plugins.resolve("ServerCore/config.yml"), config);
        start();
    }

    @AfterEach
    void stop() {
        server.stop();
        assertEquals(List.of(), server.getErrors());
    }

    /** Console lines, as README's console takes them. */
    protected void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    protected StandInPlayer player(String name) {
        return (StandInPlayer) server.getPlayer(name);
    }

    /** Clicks the slot of the player's open menu whose item is named so. */
    protected void click(String name, String item) {
        Inventory menu = player(name).getOpenInventory().getTopInventory();
        for (int slot = 0; slot < menu.getSize(); slot++) {
            if (menu.getItem(slot) != null && menu.getItem(slot).getItemMeta().getDisplayName().endsWith(item)) {
                run("click " + name + " " + slot);
                return;
            }
        }
        throw new AssertionError(item + " not in the menu");
    }

    protected String menuTitle(String name) {
        return player(name).getOpenInventory() == null ? null : player(name).getOpenInventory().getTitle();
    }

    /** The last message the player received. */
    protected String last(String name) {
        List<String> messages = player(name).getMessages();
        return messages.get(messages.size() - 1);
    }

    protected boolean told(String name, String text) {
        return player(name).getMessages().stream().anyMatch(message -> message.contains(text));
    }
}

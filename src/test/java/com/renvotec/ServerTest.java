package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Loads ServerCore into the stand-in server from the test class path, as the console loads its jar. */
abstract class ServerTest {
    @TempDir
    protected Path plugins;
    protected StandInServer server;
    protected ServerCore plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(line -> { });
        plugin = (ServerCore) server.loadPlugin(ServerTest.class.getClassLoader(), plugins.toFile());
        assertTrue(plugin.isEnabled());
    }

    /** Stops the server (saving the data) and starts a new one on the same data folder. */
    protected void restart() throws Exception {
        stop();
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

    protected boolean told(String name, String text) {
        return player(name).getMessages().stream().anyMatch(message -> message.contains(text));
    }
}

package com.renvotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ServerCoreTest extends ServerTest {

    @Test
    void enablesAndShowsHelpToAPlayer() {
        assertTrue(plugins.resolve("ServerCore/config.yml").toFile().exists());
        assertTrue(plugins.resolve("ServerCore/database.db").toFile().exists());
        run("join Steve", "chat Steve /sc");
        assertEquals("§6§l=== ServerCore Commands ===", player("Steve").getMessages().get(0));
        assertEquals(10, player("Steve").getMessages().size());
    }
}

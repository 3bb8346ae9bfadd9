package com.drabenex.magichub;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

public class StartTest extends ServerTestBase {
    @Test
    public void startSetsUpFilesListenersCommandsChannelAndTasks() throws Exception {
        assertThat(start(), containsString("MagicHub is enabled"));
        for (String name : Arrays.asList("config", "messages", "joinmessage", "broadcaster", "scoreboard", "serverselector", "playerinfo", "xpstore", "spawn", "players")) {
            assertTrue(name, file("MagicHub", name).isFile());
        }
        assertEquals("Only players are allowed to use this command.", read("messages").getString("no_console"));
        // distinct() gives one name per listener class, so a class registered twice counts once;
        // because lists are compared, the order matters too.
        assertEquals(Arrays.asList("Join", "Leave", "MagicClock", "PlayerInfo", "ServerSelector", "XPStore", "HubEvents", "WorldChange"),
                server.getPluginManager().listeners.stream().map(l -> l.getClass().getSimpleName()).distinct().collect(Collectors.toList()));
        for (String command : Arrays.asList("hub", "sethub", "magichub")) {
            assertTrue(command, server.getPluginCommand(command).getExecutor() != null);
        }
        assertTrue(server.getMessenger().isOutgoingChannelRegistered(server.getPluginManager().getPlugin("MagicHub"), "BungeeCord"));
        assertEquals("the sidebar refresh and the broadcaster", 2, server.getScheduler().tasks.size());

        // Steve is new, so join places him at the spawn of the world named world.
        String steve = run("join Steve", "Steve show");
        assertThat(steve, containsString("Steve in world"));
        assertThat(steve, containsString("slot 0: WATCH x1 \"Magic Clock\""));
        assertThat(steve, containsString("slot 4: COMPASS x1 \"\u00A7aServer Selector\""));
        // The 3 is the ordinal of SkullType.PLAYER.
        assertThat(steve, containsString("slot 8: SKULL_ITEM x1 (3) \"\u00A7eProfile\""));
        assertThat(steve, containsString("sidebar: \u00A7b\u00A7lMagicHub\n  3 \u00A77Player: \u00A7fSteve\n  2 \u00A77EXP: \u00A7a100.0"));
    }
}

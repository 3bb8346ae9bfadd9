/*
 * Drives the plug-in's commands through the scripted server and checks what the sender reads and
 * what lands in the spawn file and the player data. Each test starts a fresh server with Steve
 * joined as an operator. Replies from MessageManager.good begin with the green colour code, and
 * those from severe begin with the red one.
 */
package com.drabenex.magichub;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends ServerTestBase {
    @Before
    public void startWithSteveAsOp() throws Exception {
        start();
        run("op Steve", "join Steve");
    }

    @Test
    public void sethubThenHub() {
        // The spawn file then holds Steve's location field by field. After he moves to another
        // world, hub teleports him back to exactly those values.
        assertThat(run("Steve cmd sethub"), containsString("Steve reads: \u00A7aThe spawn location for the hub was set"));
        YamlConfiguration spawn = read("spawn");
        assertEquals("world", spawn.getString("world"));
        assertEquals(64.0, spawn.getDouble("y"), 0);
        assertEquals(0.5, spawn.getDouble("z"), 0);
        assertEquals(90.0, spawn.getDouble("yaw"), 0);
        assertEquals(0.0, spawn.getDouble("pitch"), 0);
        assertEquals(0.5, spawn.getDouble("x"), 0);

        run("Steve goto other");
        String hub = run("Steve cmd hub");
        assertThat(hub, containsString("Steve is teleported to world 0.5, 64.0, 0.5 (yaw 90.0, pitch 0.0)"));
        assertThat(hub, containsString("Steve reads: \u00A7aTraveling..."));
    }

    @Test
    public void commandsRefuseTheConsoleOthersThanOpsAndMissingData() {
        // Steve is allowed to use hub, but no spawn has been set, so he gets a wrong-usage reply.
        // The console is refused hub and sethub because both need a player.
        assertThat(run("Steve cmd hub"), containsString("Steve reads: \u00A7cWrong usage of your command."));
        assertThat(run("hub"), containsString("console reads: \u00A7cOnly players are allowed"));
        assertThat(run("sethub"), containsString("console reads: \u00A7cOnly players are allowed"));
        assertThat(run("magichub addxp Steve"), containsString("console reads: \u00A7cWrong usage of your command."));
        for (String command : new String[] {"addxp", "setxp", "removexp"}) {
            // The console holds every permission, so an unknown player name is answered as wrong
            // usage.
            assertThat(run("magichub " + command + " Nobody 5"), containsString("console reads: \u00A7cWrong usage of your command."));
        }

        run("join Alex");
        // Alex is no operator, so every command is refused and neither his XP nor the spawn file
        // changes.
        for (String command : new String[] {"hub", "sethub", "magichub addxp Alex 5", "magichub setxp Alex 5", "magichub removexp Alex 5", "magichub reload"}) {
            assertThat(run("Alex cmd " + command), containsString("Alex reads: \u00A7cYou do not have permission to do that."));
        }
        assertEquals(100.0, xp("Alex"), 0);
        assertEquals(false, read("spawn").contains("world"));
    }

    @Test
    public void xpCommandsChangeStoredXPAndSidebar() {
        // Each step gives a command (aliases mixed in), the verb of the reply, and the XP expected
        // from a start of 100: 100 + 5 = 105, then + 1.5 = 106.5, then - 2 = 104.5, then set to
        // 10.
        String[][] steps = {{"addxp Steve 5", "added", "105.0"}, {"addexp Steve 1.5", "added", "106.5"}, {"remxp Steve 2", "removed", "104.5"}, {"setxp Steve 10", "changed", "10.0"}};
        for (String[] step : steps) {
            assertThat(run("magichub " + step[0]), containsString("console reads: \u00A7aYou " + step[1]));
            assertEquals(step[0], Double.parseDouble(step[2]), xp("Steve"), 0);
            // The sidebar already shows the new value right after the command, without waiting for
            // a redraw.
            assertThat(run("Steve show"), containsString("EXP: \u00A7a" + step[2]));
        }
    }

    @Test
    public void reloadReadsTheFilesAgain() throws Exception {
        set("config", "default_xp", 7.0);
        set("scoreboard", "title", "&cNew title");
        assertThat(run("magichub rel"), containsString("console reads: \u00A7aAll configuration files related to MagicHub are reloaded."));
        assertThat(run("Steve show"), containsString("sidebar: \u00A7cNew title"));
        // Alex is new and gets the reloaded default of 7, while Steve's rejoin keeps his stored
        // 100.
        run("join Alex", "quit Steve", "join Steve");
        assertEquals(7.0, xp("Alex"), 0);
        assertEquals("a known player keeps his XP", 100.0, xp("Steve"), 0);
    }

    @Test
    public void magichubAloneOrUnknownListsUsages() {
        // With no word and with an unknown one alike, the usages appear in list order and no
        // sub-command runs.
        for (String line : new String[] {"magichub", "magichub foo"}) {
            String usage = run(line);
            assertThat(usage, containsString("/magichub setxp <player> <amount> - Set the xp of a player"));
            assertThat(usage, containsString("/magichub addxp <player> <amount> - Add xp to a player"));
            assertThat(usage, containsString("/magichub removexp <player> <amount> - Remove xp from a player"));
            assertThat(usage, containsString("/magichub reload - Reload the plugin"));
            assertThat(usage, not(containsString("reloaded")));
        }
    }
}

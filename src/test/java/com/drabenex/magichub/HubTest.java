/*
 * Checks what happens to a player entering, leaving and moving between the hub world and other
 * worlds. This covers the greeting, teleport, items, walk speed, sidebar, damage and hunger, and
 * the broadcaster. Before each test Steve joins the world other, gets three diamonds and quits, so
 * he owns items that the hub must take away and give back. Settings are changed on disk with set,
 * and they take effect after magichub reload or a new start.
 */
package com.drabenex.magichub;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class HubTest extends ServerTestBase {
    @Before
    public void startWithItemsHeldOutsideTheHub() throws Exception {
        start();
        run("join Steve other", "give Steve DIAMOND 3", "quit Steve");
    }

    @Test
    public void joinStoresClearsGreetsAndGivesHubItemsThenQuitGivesItemsBack() {
        run("op Alex", "join Alex", "Alex cmd sethub");
        String join = run("join Steve world", "Steve show");
        assertThat(join, containsString("Steve reads: \u00A76\u00A7lSERVER_NAME \u00A77> \u00A7rWelcome to SERVER_NAME, Steve."));
        assertThat(join, containsString("Steve sees the title \u00A76Welcome / \u00A77to the hub"));
        assertThat(join, containsString("Steve is teleported to world 0.5, 64.0, 0.5"));
        assertThat(join, containsString("everyone reads: \u00A70[\u00A7a\u00A7l+\u00A7r\u00A70] \u00A7r\u00A7aSteve"));
        // Walk speed 0.4, the clock in slot 0 and the MagicHub sidebar make up the hub setup; the
        // diamonds are stored away, so they are absent.
        assertThat(join, containsString("walk speed 0.4"));
        assertThat(join, containsString("slot 0: WATCH"));
        assertThat(join, containsString("sidebar: \u00A7b\u00A7lMagicHub"));
        assertThat(join, not(containsString("DIAMOND")));

        String quit = run("quit Steve", "Steve show");
        assertThat(quit, containsString("everyone reads: \u00A70[\u00A7c\u00A7l-\u00A7r\u00A70] \u00A7r\u00A7cSteve"));
        // Quitting gives back the stored diamonds and removes the hub items.
        assertThat(quit, containsString("slot 0: DIAMOND x3"));
        assertThat(quit, not(containsString("WATCH")));
    }

    @Test
    public void noneHidesJoinAndQuitMessagesAndOtherWorldsGetNoHubSetup() throws Exception {
        String first = run("join Alex other", "Alex show");
        assertEquals(100.0, xp("Alex"), 0);
        // Joining another world still creates XP data at the default 100, but leaves walk speed
        // 0.2 and no sidebar.
        assertThat(first, containsString("walk speed 0.2, food 20\n  sidebar: none"));

        set("joinmessage", "join_message", "none", "leave_message", "None");
        // Both none and None hide the messages, so these two spellings are matched regardless of
        // case.
        run("magichub reload");
        assertThat(run("join Steve", "quit Steve"), not(containsString("everyone reads")));
    }

    @Test
    public void worldChangeTakesHubSetupAwayAndBack() {
        // Steve turns his magic clock on in the hub, hiding Alex.
        run("join Steve world", "join Alex", "Steve use 0");
        String away = run("Steve goto other", "Steve show");
        assertThat(away, containsString("Steve sees Alex again"));
        // Leaving the hub world undoes the clock as well as the rest of the hub setup, and gives
        // the diamonds back.
        assertThat(away, containsString("walk speed 0.2, food 20\n  slot 0: DIAMOND x3\n  sidebar: none"));

        String back = run("Steve goto world", "Steve show");
        assertThat(back, containsString("walk speed 0.4"));
        assertThat(back, containsString("slot 0: WATCH"));
        assertThat(back, containsString("sidebar: \u00A7b\u00A7lMagicHub"));
        assertThat(run("quit Steve", "Steve show"), containsString("slot 0: DIAMOND x3"));
    }

    @Test
    public void inventoryIsTakenOnlyIntoTheHubWithClearingOn() throws Exception {
        // Joining and moving between worlds that are not the hub never takes the diamonds.
        assertThat(run("join Steve other", "quit Steve", "join Steve other", "Steve goto nether", "Steve show"), containsString("slot 0: DIAMOND x3"));

        set("config", "clear_hub_inv", false);
        run("magichub reload", "Steve goto world", "give Steve DIAMOND 2");
        // With clearing off, entering the hub keeps his inventory, so the two diamonds given there
        // are still in slot 1 after he leaves.
        assertThat(run("Steve goto other", "Steve show"), containsString("slot 1: DIAMOND x2"));
    }

    @Test
    public void hubKeepsOffDamageAndHungerUnlessAllowedOrElsewhere() throws Exception {
        run("join Steve world");
        // Each hunger step costs one food point only where hunger is allowed: 20 stays 20 in the
        // hub, drops to 19 outside, then to 18 once the hub allows it.
        assertThat(run("Steve hurt", "Steve hunger"), containsString("Steve takes no damage\nSteve's food level is 20"));
        run("Steve goto other");
        assertThat(run("Steve hurt", "Steve hunger"), containsString("Steve takes damage\nSteve's food level is 19"));

        set("config", "allowdamage", true, "allowfoodlose", true);
        run("magichub reload", "Steve goto world");
        assertThat(run("Steve hurt", "Steve hunger"), containsString("Steve takes damage\nSteve's food level is 18"));
    }

    /**
     * Writes a PermissionsEx permissions file that gives Steve the prefix and suffix which the
     * sidebar's placeholders show.
     */
    private void permissions(String prefix, String suffix) throws Exception {
        YamlConfiguration permissions = new YamlConfiguration();
        permissions.set("users.Steve.prefix", prefix);
        permissions.set("users.Steve.suffix", suffix);
        file("PermissionsEx", "permissions").getParentFile().mkdirs();
        permissions.save(file("PermissionsEx", "permissions"));
    }

    @Test
    public void sidebarFillsPlaceholdersAndRedrawsEveryInterval() throws Exception {
        set("scoreboard", "scoreboard", Arrays.asList("{player} {playerdisplayname}", "{xp} {exp} *xp*", "{prefix}|{suffix}", "%player_name%", "{time}"));
        permissions("[Admin]", null);
        run("magichub reload", "join Steve world", "wait 2");
        String sidebar = run("Steve show");
        // Lines are scored from 5 down to 1 in file order. Both name placeholders give Steve, and
        // all three XP forms give 100.0. The prefix appears with an empty suffix, and {time} is
        // replaced.
        assertThat(sidebar, containsString("\n  5 Steve Steve\n  4 100.0 100.0 100.0\n  3 [Admin]|\n  2 Steve\n  1 "));
        assertThat(sidebar, not(containsString("{time}")));

        permissions("[Admin]", "[+]");
        // The new suffix is missing after the first wait and present after the second, so the
        // sidebar is redrawn on a timer rather than on every look.
        assertThat(run("wait 4", "Steve show"), containsString("3 [Admin]|\n"));
        assertThat(run("wait 1", "Steve show"), containsString("3 [Admin]|[+]\n"));
    }

    @Test
    public void sidebarIntervalMinusOneNeverRedrawsAndDisabledDrawsNone() throws Exception {
        set("scoreboard", "interval", -1, "scoreboard", Arrays.asList("{prefix}"));
        permissions("[Admin]", null);
        // A new start makes the -1 interval take effect when the update timer is set up.
        start();
        run("join Steve world");
        permissions("[Mod]", null);
        // With -1, the sidebar drawn on join is never redrawn and keeps the old prefix.
        assertThat(run("wait 60", "Steve show"), containsString("1 [Admin]\n"));

        set("scoreboard", "enabled", false);
        run("magichub reload", "join Alex");
        assertThat(run("Alex show"), containsString("sidebar: none"));
    }

    @Test
    public void broadcasterRotatesItsMessagesFromTheFirstStart() throws Exception {
        // From the very first start, the broadcaster cycles through its two default messages and
        // wraps back to the first.
        String broadcasts = run("wait 30", "wait 30", "wait 30", "wait 30");
        assertThat(broadcasts, containsString("everyone reads: \u00A7b\u00A7lExample broadcastmessage\n"
                + "everyone reads: \u00A7cAnother example!\neveryone reads: \u00A7b\u00A7lExample broadcastmessage\n"));

        set("broadcaster", "enabled", false);
        start();
        assertThat(run("wait 100"), not(containsString("everyone reads")));
    }
}

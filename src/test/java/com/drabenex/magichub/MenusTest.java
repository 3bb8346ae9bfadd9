/*
 * Tests the hub's items and menus: the magic clock in slot 0, the server selector in slot 4, and
 * the profile in slot 8 with its EXP store. Each test starts with Steve in the hub. An empty
 * transcript means an action had no effect.
 */
package com.drabenex.magichub;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class MenusTest extends ServerTestBase {
    @Before
    public void startWithSteve() throws Exception {
        start();
        run("join Steve");
    }

    @Test
    public void magicClockTitleMayHaveColours() throws Exception {
        set("config", "magicclock.title", "&eMagic Clock");
        // A clock title with colour codes must still be recognised, so using the clock hides the
        // others.
        assertThat(run("magichub reload", "join Alex", "Alex use 0"), containsString("Alex no longer sees Steve"));
    }

    @Test
    public void magicClockHidesAndShowsOthersAndNewcomers() {
        String on = run("join Alex", "Steve use 0", "join Bob");
        assertThat(on, containsString("Steve no longer sees Alex\nSteve reads: \u00A7aYou enabled your Magic Clock."));
        assertThat(on, containsString("Steve no longer sees Bob"));
        // Only the player who used the clock stops seeing others. Bob, who joins later, is hidden
        // from Steve as well.
        assertThat(on, not(containsString("Alex no longer sees")));

        String off = run("Steve use 0");
        assertThat(off, containsString("Steve sees Alex again\nSteve sees Bob again\nSteve reads: \u00A7aYou disabled your Magic Clock."));
        run("give Steve DIAMOND");
        // Neither slot 1 nor slot 2 holds a hub item, even after a diamond is given, so nothing is
        // printed.
        assertEquals("", run("Steve use 1", "Steve use 2"));
    }

    @Test
    public void profileShowsXPClosesAndOpensTheStore() {
        String profile = run("Steve use 8");
        // The profile has 27 slots. Close barriers sit in the four corners (0, 8, 18 and 26), with
        // the XP bottle at 13 and the store entry at 15.
        assertThat(profile, containsString("Steve opens the menu \"\u00A7eProfile\":\n  slot 0: BARRIER x1 \"\u00A7cClose\"\n  slot 8: BARRIER"));
        assertThat(profile, containsString("slot 13: EXP_BOTTLE x1 \"\u00A7aYour EXP\" [\u00A77You have \u00A7a100.0 \u00A77EXP]\n  slot 15: GOLD_INGOT x1 \"\u00A76EXP Store\"\n  slot 18: BARRIER x1 \"\u00A7cClose\"\n  slot 26: BARRIER"));
        assertThat(run("Steve click 13"), containsString("Steve closes the menu \"\u00A7eProfile\"\nSteve reads: \u00A7aYou currently have 100.0 EXP."));
        assertThat(run("Steve use 8", "Steve click 0"), containsString("Steve closes the menu \"\u00A7eProfile\""));
        assertThat(run("Steve use 8", "Steve click 15"), containsString("Steve closes the menu \"\u00A7eProfile\"\nSteve opens the menu \"\u00A76EXP Store\":\n  slot 13: DIAMOND"));
    }

    @Test
    public void storeSellsForXPAndRefusesWithTooLittle() {
        String bought = run("Steve use 8", "Steve click 15", "Steve click 13", "Steve show");
        assertThat(bought, containsString("Steve issued server command: /spawn\n"));
        // Buying runs /spawn as Steve and /give as the console, and costs 50 of his 100 XP.
        assertThat(bought, containsString("CONSOLE issued server command: /give Steve DIAMOND 1\nGave DIAMOND x1 to Steve\nSteve reads: \u00A7aYou bought an item of the EXP Store."));
        assertThat(bought, containsString("EXP: \u00A7a50.0"));
        assertThat(bought, not(containsString("takes")));
        assertEquals(50.0, xp("Steve"), 0);
        // Slot 31 has no store entry behind it, so clicking it runs nothing and costs nothing.
        assertThat(run("Steve use 8", "Steve click 15", "Steve click 31"), not(containsString("issued")));
        assertEquals(50.0, xp("Steve"), 0);

        run("magichub setxp Steve 10");
        String refused = run("Steve use 8", "Steve click 15", "Steve click 13");
        // With only 10 XP the price of 50 is refused, and no command runs.
        assertThat(refused, containsString("Steve reads: \u00A7cYou do not have enough EXP to proceed."));
        assertThat(refused, not(containsString("issued")));
        assertEquals(10.0, xp("Steve"), 0);
    }

    @Test
    public void selectorSendsToTheEntrysServerUnlessNone() {
        String selector = run("Steve use 4");
        assertThat(selector, containsString("Steve opens the menu \"\u00A78Servers\":\n  slot 0: STAINED_GLASS_PANE x1 (7)\n"));
        assertThat(selector, containsString("slot 11: GRASS x1 \"\u00A7aSurvival\" [\u00A77Click to play]\n  slot 12: STAINED_GLASS_PANE"));
        assertThat(selector, containsString("slot 15: NETHER_STAR x1 \"\u00A7eHub\""));
        // The survival entry runs /spawn as Steve, sends the Connect message for survival, and
        // closes the menu.
        assertThat(run("Steve click 11"), containsString("Steve issued server command: /spawn\nUnknown command /spawn: no plug-in holds it\n"
                + "Steve is sent a plugin message on BungeeCord: Connect survival\nSteve closes the menu \"\u00A78Servers\"\n"));
        // The clicked icon never ends up in Steve's inventory.
        assertThat(run("Steve show"), not(containsString("GRASS")));
        assertThat(run("Steve use 4", "Steve click 29"), not(containsString("issued")));
        String none = run("Steve use 4", "Steve click 15");
        // An entry whose server is none only runs its command.
        assertThat(none, containsString("Steve issued server command: /hub"));
        assertThat(none, not(containsString("plugin message")));
    }

    @Test
    public void clicksOutsideTheMenusDoNothing() {
        assertEquals("", run("Steve click 13", "Steve click 11", "Steve click 0"));
        run("Steve use 8");
        // The profile's 27 slots end at 26, so slot 31 lies in Steve's own inventory, and clicks
        // there are ignored.
        assertEquals("a slot of his own inventory", "", run("Steve click 31"));
    }
}

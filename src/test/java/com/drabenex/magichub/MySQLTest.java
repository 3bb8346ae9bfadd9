/*
 * Checks that player data goes to the database instead of players.yml when mysql.playerdata is on.
 * Setup starts once to get the default config, connects with its mysql settings and drops the
 * players table. It then starts again with database storage on, so the plug-in creates the table
 * itself. rows prints each row as id, uuid, xp and double_jump.
 */
package com.drabenex.magichub;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs the MariaDB server that .ci/mariadb installs and starts, with the database and user of the
 * default config.yml.
 */
public class MySQLTest extends ServerTestBase {
    private Connection connection;

    @Before
    public void startOnAnEmptyDatabase() throws Exception {
        start();
        YamlConfiguration config = read("config");
        connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getInt("mysql.port") + "/"
                + config.getString("mysql.database"), config.getString("mysql.username"), config.getString("mysql.password"));
        // Dropping the table gives every test an empty start, and the second start has to create
        // the table.
        connection.createStatement().execute("DROP TABLE IF EXISTS players");
        set("config", "mysql.playerdata", true);
        start();
    }

    @After
    public void close() throws SQLException {
        connection.close();
    }

    private String rows() throws SQLException {
        StringBuilder rows = new StringBuilder();
        try (Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery("SELECT * FROM players ORDER BY id")) {
            while (result.next()) {
                rows.append(result.getInt("id")).append(' ').append(result.getString("uuid")).append(' ')
                        .append(result.getDouble("xp")).append(' ').append(result.getBoolean("double_jump")).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void playerDataLivesInTheDatabase() throws Exception {
        assertEquals("", rows());
        run("join Steve");
        String steve = "1 " + server.getPlayer("Steve").getUniqueId() + " ";
        // A first join inserts row 1 with the default 100 XP and double_jump true.
        assertEquals(steve + "100.0 true\n", rows());

        run("magichub addxp Steve 5");
        assertEquals(steve + "105.0 true\n", rows());
        run("magichub setxp Steve 60");
        assertEquals(steve + "60.0 true\n", rows());
        // A store purchase at 50 takes the 60 down to 10, and both the profile and the sidebar
        // read that value back.
        String store = run("Steve use 8", "Steve click 15", "Steve click 13", "Steve use 8", "Steve show");
        assertThat(store, containsString("You have \u00A7a10.0 \u00A77EXP"));
        assertThat(store, containsString("EXP: \u00A7a10.0"));
        assertEquals(steve + "10.0 true\n", rows());
        // players.yml gets no players section while the database holds the data.
        assertEquals(false, read("players").contains("players"));
    }

    @Test
    public void aSecondStartAndASecondJoinKeepTheRows() throws Exception {
        run("join Steve", "magichub setxp Steve 3", "quit Steve");
        String before = rows();
        String restart = start();
        assertThat(restart, containsString("MagicHub is enabled"));
        assertThat(restart, not(containsString("Error")));
        assertThat(run("join Steve", "Steve show"), containsString("EXP: \u00A7a3.0"));
        run("join Alex");
        // After the restart Steve's row is reused, so Alex's new row gets id 2 and Steve gets no
        // duplicate.
        assertEquals(before + "2 " + server.getPlayer("Alex").getUniqueId() + " 100.0 true\n", rows());
    }

    @Test
    public void anUnreachableDatabaseStillLetsTheHubStart() throws Exception {
        set("config", "mysql.port", 1);
        // Nothing listens on port 1, so the connection fails, yet enabling still finishes.
        assertThat(start(), containsString("MagicHub is enabled"));
    }
}

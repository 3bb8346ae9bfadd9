/*
 * Holds one shared MySQL connection for player data and runs raw SQL strings through it. setup
 * must run first, reading host, port, credentials and database from the main config only when
 * mysql.playerdata is true. Every query method calls openConnection itself, so the connection is
 * opened on first use and reopened once it is closed. SQL and driver errors are printed and
 * swallowed, and each method falls back to false, null or nothing.
 */
package com.drabenex.magichub;

import com.drabenex.magichub.settings.SettingsManager;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class MySQLHandler {

	public static MySQLHandler instance = new MySQLHandler();

	public static MySQLHandler getInstance() { return instance; }

	// Volatile, so the check outside the lock sees a connection that another thread opened.
	private volatile Connection connection;
	private String host;
	private String database;
	private String username;
	private String password;
	private int port;

	public void setup() {
		if (!SettingsManager.getInstance().getMainConfig().getBoolean("mysql.playerdata")) {
			return;
		} else {
			host = SettingsManager.getInstance().getMainConfig().getString("mysql.host");
			port = SettingsManager.getInstance().getMainConfig().getInt("mysql.port");
			username = SettingsManager.getInstance().getMainConfig().getString("mysql.username");
			password = SettingsManager.getInstance().getMainConfig().getString("mysql.password");
			database = SettingsManager.getInstance().getMainConfig().getString("mysql.database");
		}
	}

	public void openConnection() throws SQLException, ClassNotFoundException {
		if (connection != null && !connection.isClosed()) 
			return;
		// The second check inside the lock stops two threads that both saw no connection from each
		// opening one; whichever enters second finds the connection set and returns.
		synchronized (this) {
			if (connection != null && !connection.isClosed()) 
				return;
			// Loads the MySQL driver class by name; if the class is absent, ClassNotFoundException
			// reaches the caller.
			Class.forName("com.mysql.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.database, this.username, this.password);
		}
	}

	public void createTables() {
		// The early return matters because the ALTER statements below would fail on a table that
		// already has its primary key.
		if (existsTable("players")) {
			return;
		}
		String sql = "CREATE TABLE IF NOT EXISTS `players` (\n" +
				"`id` int(11) NOT NULL,\n" +
				"`uuid` varchar(255) NOT NULL,\n" +
				"`xp` double NOT NULL\n" +
				") ENGINE=InnoDB DEFAULT CHARSET=latin1;";
		// These run after the CREATE and in this order, because MySQL needs id to be a key before
		// the third statement can make it AUTO_INCREMENT.
		String sql2 = "ALTER TABLE `players` ADD PRIMARY KEY (`id`);";
		String sql3 = "ALTER TABLE `players` MODIFY `id` int(11) NOT NULL AUTO_INCREMENT;";

		try {
			System.out.println("Starting table creation...");
			openConnection();
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {
				stmt.executeUpdate();
			}
			try (PreparedStatement stmt2 = connection.prepareStatement(sql2)) {
				stmt2.executeUpdate();
			}
			try (PreparedStatement stmt3 = connection.prepareStatement(sql3)) {
				stmt3.executeUpdate();
			}
			System.out.println("Table creation finished.");
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public boolean existsTable(String tablename) {
		try {
			this.openConnection();
			DatabaseMetaData dbm = connection.getMetaData();
			try (ResultSet tables = dbm.getTables(null, null, tablename, null)) {
				// Any matching row means the table exists. A failed lookup falls through to false
				// and reads as a missing table.
				if (tables.next()) {
					return true;
				} else {
					return false;
				}
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void update(String qry) {
		try {
			this.openConnection();
			try (PreparedStatement statement = connection.prepareStatement(qry)) {
				statement.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean selectB(String qry) {
		try {
			this.openConnection();
			try (PreparedStatement select = connection.prepareStatement(qry)) {
				ResultSet resultselect = select.executeQuery();
				// Returns true when the query yields at least one row; the row contents are not
				// read.
				if (resultselect.next()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}	

	public ResultSet selectRS(String qry) {
		try {
			this.openConnection();
			try (PreparedStatement select = connection.prepareStatement(qry)) {
				// The rows are copied out, so the statement can be closed before callers read them.
				CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
				rs.populate(select.executeQuery());
				// The returned cursor already sits on the first row, so callers read its columns
				// without calling next first. An empty result returns null, the same as an error.
				if (rs.next()) {
					return rs;
				} else {
					return null;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void insert(String qry) {
		try {
			this.openConnection();
			try (PreparedStatement insert = connection.prepareStatement(qry)) {
				insert.executeUpdate();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

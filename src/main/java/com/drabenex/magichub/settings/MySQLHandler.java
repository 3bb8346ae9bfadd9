/*
 * Holds one shared JDBC connection to MySQL and offers small helpers that run a given SQL string
 * over it. setup copies the host, port, credentials and database name from the main config, but
 * only when mysql.playerdata is on, and it has to run before the first connection opens. Every
 * helper calls openConnection first, which connects lazily and reuses an open connection. The
 * helpers catch their exceptions and log them through Debugger. Where a result is expected they
 * return false or null, so callers see a failure only as missing data.
 */
package com.drabenex.magichub.settings;

import com.drabenex.magichub.Debugger;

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
	public static MySQLHandler getInstance() {
		return instance;
	}

	// Volatile, so the check outside the lock sees a connection that another thread opened.
	private volatile Connection connection;

	private String host;
	private String database;
	private String username;
	private String password;
	private int port;

	public void setup() {
		// Returns early when MySQL player data is off, which leaves the connection settings unset.
		if(!SettingsManager.getInstance().getMainConfig().getBoolean("mysql.playerdata")) return;

		host = SettingsManager.getInstance().getMainConfig().getString("mysql.host");
		port = SettingsManager.getInstance().getMainConfig().getInt("mysql.port");
		username = SettingsManager.getInstance().getMainConfig().getString("mysql.username");
		password = SettingsManager.getInstance().getMainConfig().getString("mysql.password");
		database = SettingsManager.getInstance().getMainConfig().getString("mysql.database");
	}

	public void openConnection() throws SQLException, ClassNotFoundException {
		if(connection != null && !connection.isClosed()) return;
		
		synchronized (this) {
			// Checked again inside the lock, because another thread may have connected between the
			// first check and getting the lock. Without this second check, two connections could
			// be opened.
			if(connection != null && !connection.isClosed()) return;

			Class.forName("com.mysql.jdbc.Driver"); // this accesses Driver and loads it
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
		}
	}
	
	public void createTables() {
		// Create Table
		String sql = "CREATE TABLE IF NOT EXISTS `players` ("
			+ "\n`id` int(11) NOT NULL,"
			+ "\n`uuid` varchar(255) NOT NULL,"
			+ "\n`xp` double NOT NULL"
			+ "\n) ENGINE=InnoDB DEFAULT CHARSET=latin1;";
		// The primary key is added before the auto-increment change, because MySQL requires an
		// AUTO_INCREMENT column to be a key.
		String sql2 = "ALTER TABLE `players` ADD PRIMARY KEY (`id`);";
		String sql3 = "ALTER TABLE `players` MODIFY `id` int(11) NOT NULL AUTO_INCREMENT;";

		try {
			System.out.println("Starting table creation...");
			openConnection();
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {
				stmt.executeUpdate();
			}
		} catch(SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// Opens the connection again, so an unreachable database is logged here too.
		try {
			openConnection();
			// Once the table has its primary key, this statement fails and is logged. sql3 is then
			// skipped because it sits in the same try.
			try (PreparedStatement stmt2 = connection.prepareStatement(sql2)) {
				stmt2.executeUpdate();
			}
			try (PreparedStatement stmt3 = connection.prepareStatement(sql3)) {
				stmt3.executeUpdate();
			}
		}
		catch(SQLException | ClassNotFoundException e)
		{ Debugger.debug(e.toString()); }
		
		
		// TABLE MODIFICATIONS...
		try {
			openConnection();
		
			// Runs through insert, which logs its own errors. After the column exists, this ALTER
			// fails and is only logged, so later startups leave the table unchanged. Rows that
			// already exist receive TRUE. The catches here cover only openConnection.
			insert("ALTER TABLE `players` ADD `double_jump` BOOLEAN NOT NULL DEFAULT TRUE AFTER `xp`");
		} catch (ClassNotFoundException ex) {
			Debugger.debug(ex.toString());
		} catch (SQLException ex) {
			Debugger.debug(ex.toString());
		}
		
		
		System.out.println("Table creation finished.");
    }
	
	public boolean existsTable(String table)
	{
		try {
			openConnection();
	
			DatabaseMetaData dbm = connection.getMetaData();
			// Null catalog and schema do not narrow the search, and any matching row means the
			// table exists. In the name pattern, _ and % act as wildcards.
			try (ResultSet tables = dbm.getTables(null, null, table, null)) {
				if (tables.next()) {
					return true;
				}
				else {
					return false;
				}
			}
		} catch (SQLException ex) { Debugger.debug(ex.toString()); } catch (ClassNotFoundException ex) {
			Debugger.debug(ex.toString());
		}
		return false;
	}

	// fast update
	public void update(String qry) {
		try {
			openConnection();

			try (PreparedStatement statement = connection.prepareStatement(qry)) {
				statement.execute();
			}
		} catch (Exception ex) {
			Debugger.debug(ex.toString());
		}
	}
	
	// fast select
	public boolean selectB(String qry) {
		try {
			openConnection();

			try (PreparedStatement select = connection.prepareStatement(qry)) {
				// Closing the statement at the end of the block also closes this result set. Only
				// whether a first row exists is returned.
				ResultSet resultselect = select.executeQuery();

				return resultselect.next();
			}
		} catch (Exception ex) {
			Debugger.debug(ex.toString());
			return false;
		}
	}
	
	// fast select
	public ResultSet selectRS(String qry) {
		try {
			openConnection();

			try (PreparedStatement select = connection.prepareStatement(qry)) {
				// The rows are copied out, so the statement can be closed before callers read them.
				CachedRowSet resultselect = RowSetProvider.newFactory().createCachedRowSet();
				resultselect.populate(select.executeQuery());

				// next() is called here, so callers read columns of the first row directly without
				// calling next themselves.
				if(resultselect.next()) {
					return resultselect;
				}
			}
		} catch (Exception ex) {
			Debugger.debug(ex.toString());
		}
		// Reached when the query returns no rows or after a logged error.
		return null;
	}
	
	// fast insert
	public void insert(String qry) {
		try {
			openConnection();
			
			try (PreparedStatement insert = connection.prepareStatement(qry)) {
				// executeUpdate is used, so qry must not return rows. Row inserts and the column
				// change in createTables both pass through here.
				insert.executeUpdate();
			}
		} catch (Exception ex) {
			Debugger.debug(ex.toString());
		}
	}
}

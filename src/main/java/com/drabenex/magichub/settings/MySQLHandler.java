package com.drabenex.magichub.settings;

import com.drabenex.magichub.Debugger;
import com.mysql.jdbc.DatabaseMetaData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds one shared JDBC connection, opened lazily by every query method.
 */
public class MySQLHandler {
	public static MySQLHandler instance = new MySQLHandler();
	public static MySQLHandler getInstance() {
		return instance;
	}

	private Connection connection;

	private String host;
	private String database;
	private String username;
	private String password;
	private int port;

	public void setup() {
		// With MySQL player data off, the connection fields stay null and nothing may connect.
		if(!SettingsManager.getInstance().getMainConfig().getBoolean("mysql.playerdata")) return;

		host = SettingsManager.getInstance().getMainConfig().getString("mysql.host");
		port = SettingsManager.getInstance().getMainConfig().getInt("mysql.port");
		username = SettingsManager.getInstance().getMainConfig().getString("mysql.username");
		password = SettingsManager.getInstance().getMainConfig().getString("mysql.password");
		database = SettingsManager.getInstance().getMainConfig().getString("mysql.database");
	}

	public void openConnection() throws SQLException, ClassNotFoundException {
		// Checked again inside the lock so two threads cannot both open a connection.
		if(connection != null && !connection.isClosed()) return;
		
		synchronized (this) {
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
		// These fail once the key and auto increment already exist; the error is only logged.
		String sql2 = "ALTER TABLE `players` ADD PRIMARY KEY (`id`);";
		String sql3 = "ALTER TABLE `players` MODIFY `id` int(11) NOT NULL AUTO_INCREMENT;";

		try {
			System.out.println("Starting table creation...");
			PreparedStatement stmt;
			openConnection();
			stmt = connection.prepareStatement(sql);
			stmt.executeUpdate();
		} catch(SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// Uses connection directly, so it throws NullPointerException if the open above failed.
		try {
			PreparedStatement stmt2;
			stmt2 = connection.prepareStatement(sql2);
			stmt2.executeUpdate();
			PreparedStatement stmt3;
			stmt3 = connection.prepareStatement(sql3);
			stmt3.executeUpdate();
		}
		catch(SQLException e)
		{ Debugger.debug(e.getStackTrace().toString()); }
		
		
		// TABLE MODIFICATIONS...
		try {
			openConnection();
		
			// Adds the double_jump column for older tables; on later runs the duplicate column
			// error is logged by insert.
			insert("ALTER TABLE `players` ADD `double_jump` BOOLEAN NOT NULL DEFAULT TRUE AFTER `xp`");
		} catch (ClassNotFoundException ex) {
			Debugger.debug(ex.getStackTrace().toString());
		} catch (SQLException ex) {
			Debugger.debug(ex.getStackTrace().toString());
		}
		
		
		System.out.println("Table creation finished.");
    }
	
	public boolean existsTable(String table)
	{
		try {
			openConnection();
	
			// Cast needs the MySQL driver's metadata class.
			DatabaseMetaData dbm = (DatabaseMetaData) connection.getMetaData();
			ResultSet tables = dbm.getTables(null, null, table, null);
			if (tables.next()) {
				return true;
			}
			else {
				return false;
			}
		} catch (SQLException ex) { Debugger.debug(ex.getStackTrace().toString()); } catch (ClassNotFoundException ex) {
			Debugger.debug(ex.getStackTrace().toString());
		}
		// Reached only on error, which reads the same as a missing table.
		return false;
	}

	// fast update
	public void update(String qry) {
		try {
			openConnection();

			PreparedStatement statement = connection.prepareStatement(qry);

			statement.execute();
			statement.close();
		} catch (Exception ex) {
			Debugger.debug(ex.getStackTrace().toString());
		}
	}
	
	// fast select
	public boolean selectB(String qry) {
		try {
			openConnection();

			PreparedStatement select = connection.prepareStatement(qry);
			ResultSet resultselect = select.executeQuery();

			return resultselect.next();
		} catch (Exception ex) {
			Debugger.debug(ex.getStackTrace().toString());
			return false;
		}
	}
	
	// fast select
	public ResultSet selectRS(String qry) {
		try {
			openConnection();

			PreparedStatement select = connection.prepareStatement(qry);
			ResultSet resultselect = select.executeQuery();
			
			// The cursor is moved to the first row, so callers read columns directly; with no row,
			// null is returned.
			if(resultselect.next()) {
				return resultselect;
			}
		} catch (Exception ex) {
			Debugger.debug(ex.getStackTrace().toString());
		}
		return null;
	}
	
	// fast insert
	public void insert(String qry) {
		try {
			openConnection();
			
			PreparedStatement insert = connection.prepareStatement(qry);
			
			insert.executeUpdate();
			insert.close();
		} catch (Exception ex) {
			Debugger.debug(ex.getStackTrace().toString());
		}
	}
}

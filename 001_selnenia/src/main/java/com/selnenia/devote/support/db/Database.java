package com.selnenia.devote.support.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.driver.OracleDriver;

import org.apache.log4j.Logger;

public class Database {

	private static final Logger _logger = Logger.getLogger(Database.class);

	/**
	 * Opens a connection for the given type and runs the query; the connection and statement are
	 * left open because the returned ResultSet needs them, so the caller must close it and its
	 * statement. An unknown type returns null; a query that fails closes both.
	 */
	public static ResultSet db_execute_query(String DatabaseType,String ServerName, String ServiceName, String DatabaseName, String UserID, String Password, String Query)
			throws SQLException, ClassNotFoundException {
		_logger.debug(" DatabaseType : "+ DatabaseType + " ServerName : "+ServerName+ " ServiceName : "+ServiceName+ " DatabaseName : "+DatabaseName+ " UserID : "+UserID+ " Password : ****" + " Query : "+Query);
		ResultSet resultset = null;
		Connection connection = null;
		Statement statement = null;
		if (DatabaseType.equalsIgnoreCase("oracle")) {
			DriverManager.registerDriver(new OracleDriver());
			// Oracle thin URL with the port fixed at 1521; DatabaseName is not used on this path.
			connection = DriverManager.getConnection("jdbc:oracle:thin:@" + ServerName + ":1521/" + ServiceName, UserID, Password);
			try {
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				resultset = statement.executeQuery(Query);
			} catch (SQLException e) {
				// No ResultSet needs the connection: close it, and its statement with it.
				connection.close();
				throw e;
			}
		} else if (DatabaseType.equalsIgnoreCase("sqlserver")) {
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
			// A null UserID switches to Windows integrated authentication, and Password is then
			// ignored.
			if (UserID == null) {
				connection = DriverManager.getConnection("jdbc:sqlserver://" + ServerName + ";" + "databaseName=" + DatabaseName + ";integratedSecurity=true");
			} else {
				connection = DriverManager.getConnection("jdbc:sqlserver://" + ServerName + ";" + "databaseName=" + DatabaseName + ";user=" + UserID + ";password="+ Password + ";");
			}
			// Scroll-insensitive so callers can move backwards or count rows.
			try {
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				resultset = statement.executeQuery(Query);
			} catch (SQLException e) {
				connection.close();
				throw e;
			}
		} else {
			_logger.debug("The specified database type not implemented");
		}
		return resultset;
	}
}

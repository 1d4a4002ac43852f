package com.selnenia.stubs.db;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an Oracle Database and a SQL Server (neither can run here): a JDBC driver that
 * takes exactly the two URL forms that Database.db_execute_query builds and hands the connection to
 * an in-memory H2 database in that vendor's compatibility mode, one database per service or
 * database name, kept for the life of the JVM. Sign-in is not rebuilt: user and password are not
 * checked. DriverManager reaches it once the real vendor driver is refused.
 */
public class VendorDatabaseDriver implements Driver {
	/**
	 * Only port 1521 is accepted here, unlike Oracle's thin driver, which takes any port.
	 */
	private static final Pattern ORACLE = Pattern.compile("jdbc:oracle:thin:@[^:/]+:1521/([^/;:]+)");
	private static final Pattern SQLSERVER = Pattern
			.compile("jdbc:sqlserver://[^;]+;databaseName=([^;]+);(integratedSecurity=true|user=[^;]*;password=[^;]*;)");

	static {
		try {
			DriverManager.registerDriver(new VendorDatabaseDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static String h2Url(String url) {
		Matcher oracle = ORACLE.matcher(url);
		if (oracle.matches()) {
			return "jdbc:h2:mem:oracle_" + oracle.group(1) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		}
		Matcher sqlServer = SQLSERVER.matcher(url);
		if (sqlServer.matches()) {
			return "jdbc:h2:mem:sqlserver_" + sqlServer.group(1) + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		}
		return null;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		String h2Url = url == null ? null : h2Url(url);
		if (h2Url == null) {
			return null;
		}
		Properties h2Info = new Properties();
		h2Info.setProperty("user", "sa");
		h2Info.setProperty("password", "");
		return new org.h2.Driver().connect(h2Url, h2Info);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && h2Url(url) != null;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}

/*
 * Checks Database.db_execute_query against a person table of two rows, which fill creates through
 * DriverManager at a given JDBC URL. Each query test then expects db_execute_query, given the
 * matching host and database names, to read those rows back as a scrollable result set that
 * assertRows walks and closes. A database type the method does not know yields null rather than an
 * exception.
 */
package com.selnenia.devote.support.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** Runs the queries on the stubs' database stand-in, reached once the real driver is refused. */
public class DatabaseTest {

	private static void fill(String url) throws Exception {
		try (Connection c = DriverManager.getConnection(url, "u", "p"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE person (id INT, name VARCHAR(20))");
			s.execute("INSERT INTO person VALUES (1, 'Ann'), (2, 'Bob')");
		}
	}

	/**
	 * last() followed by getRow() counts the rows (2), and beforeFirst() rewinds, so the result
	 * set must be scrollable; a forward-only one would fail here.
	 */
	private static void assertRows(ResultSet rs) throws Exception {
		assertTrue(rs.last());
		assertEquals(2, rs.getRow());
		assertEquals("Bob", rs.getString("name"));
		rs.beforeFirst();
		assertTrue(rs.next());
		assertEquals("Ann", rs.getString("name"));
		// Closes the connection that db_execute_query opened, reached through the result set's
		// statement.
		rs.getStatement().getConnection().close();
	}

	@Test
	public void oracleQueryReturnsScrollableRows() throws Exception {
		fill("jdbc:oracle:thin:@localhost:1521/orcl");
		assertRows(Database.db_execute_query("oracle", "localhost", "orcl", null, "scott", "tiger",
				"SELECT id, name FROM person ORDER BY id"));
	}

	/**
	 * Oracle takes its database name in the third argument and SQL Server in the fourth, with the
	 * other left null; the type is matched regardless of case ("SQLServer", "sqlserver").
	 */
	@Test
	public void sqlServerQueryWithUserAndWithIntegratedSecurity() throws Exception {
		fill("jdbc:sqlserver://localhost;databaseName=hr;integratedSecurity=true");
		String query = "SELECT TOP 2 id, name FROM person ORDER BY id";
		assertRows(Database.db_execute_query("SQLServer", "localhost", null, "hr", "sa", "pw", query));
		// Null user and password is the integrated-security call; both calls read the same rows
		// that fill wrote once.
		assertRows(Database.db_execute_query("sqlserver", "localhost", null, "hr", null, null, query));
	}

	@Test
	public void unknownTypeReturnsNull() throws Exception {
		assertNull(Database.db_execute_query("db2", "localhost", "x", "x", "u", "p", "SELECT 1"));
	}
}

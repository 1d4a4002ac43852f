package oracle.oats.scripting.modules.utilities.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenScript script host's SQL service. Each database name is an in-memory H2
 * database, kept for the life of the JVM. A statement that returns no rows (DDL, INSERT) gives an
 * empty table.
 */
public class SQLService {

	public Table query(String databaseName, String sql) {
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:" + databaseName + ";DB_CLOSE_DELAY=-1", "sa", "");
				Statement statement = connection.createStatement()) {
			List<Row> rows = new ArrayList<Row>();
			if (statement.execute(sql)) {
				ResultSet resultSet = statement.getResultSet();
				ResultSetMetaData meta = resultSet.getMetaData();
				while (resultSet.next()) {
					Row row = new Row();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						row.put(meta.getColumnLabel(i), resultSet.getString(i));
					}
					rows.add(row);
				}
			}
			return new Table(rows);
		} catch (SQLException e) {
			throw new IllegalStateException("Query failed on " + databaseName + ": " + e.getMessage(), e);
		}
	}
}

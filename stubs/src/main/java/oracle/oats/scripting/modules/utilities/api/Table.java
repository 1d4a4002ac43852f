package oracle.oats.scripting.modules.utilities.api;

import java.util.List;

/**
 * Stand-in for the rows a query of the OpenScript SQL service returns.
 */
public class Table {
	private final List<Row> rows;

	Table(List<Row> rows) {
		this.rows = rows;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Row getRow(int index) {
		return rows.get(index);
	}
}

package oracle.oats.scripting.modules.utilities.api;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for one row of an OpenScript SQL service result: column values as text, looked up by
 * column name in any case.
 */
public class Row {
	private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	void put(String column, String value) {
		values.put(column, value);
	}

	public String get(String column) {
		return values.get(column);
	}
}

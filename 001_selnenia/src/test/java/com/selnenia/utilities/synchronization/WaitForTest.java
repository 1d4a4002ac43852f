/*
 * Checks that each WaitFor wait ends once its condition comes true and that a timeout only logs an
 * info message without throwing. The watched value, a DOMTestObject attribute or a database row
 * reached through UtilitiesService's SQL service, is changed from a background thread by later,
 * while the wait runs on the test thread.
 */
package com.selnenia.utilities.synchronization;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.selnenia.utilities.RecordingScript;
import com.selnenia.utilities.synchronization.WaitFor.Filter;

import oracle.oats.scripting.modules.utilities.api.UtilitiesService;
import oracle.oats.scripting.modules.webdom.api.elements.DOMTestObject;

public class WaitForTest {
	private final RecordingScript script = new RecordingScript("repo");
	private final UtilitiesService utilities = new UtilitiesService();

	/**
	 * Sleeps, then applies the change; if the thread is interrupted the change is skipped.
	 */
	private static void later(long millis, Runnable change) {
		new Thread(() -> {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				return;
			}
			change.run();
		}).start();
	}

	@Test
	public void domWaitEndsWhenTheAttributeMatchesAndOnlyLogsATimeout() throws Exception {
		// filter, a value that does not match "ready", one that does
		Object[][] cases = { { Filter.contains, "read y", "is ready now" }, { Filter.endswith, "ready now", "all ready" },
				{ Filter.equals, "ready now", "ready" }, { Filter.startswith, "all ready", "ready now" },
				{ Filter.notequals, "ready", "busy" } };
		String timeout = "info: Timeout occurred while trying for object to load";
		for (Object[] c : cases) {
			DOMTestObject page = new DOMTestObject();
			page.setAttribute("status", (String) c[1]);
			// First call: the value never matches, so exactly one timeout message after the limit
			// of 1. Second call: the matching value arrives after 500 ms, inside the limit of 2,
			// and the list must still hold only that message.
			WaitFor.waitFor(script, page, "status", (Filter) c[0], "ready", 1);
			assertEquals(c[0].toString(), Arrays.asList(timeout), script.messages);
			later(500, () -> page.setAttribute("status", (String) c[2]));
			WaitFor.waitFor(script, page, "status", (Filter) c[0], "ready", 2);
			assertEquals(c[0].toString(), Arrays.asList(timeout), script.messages);
			script.messages.clear();
		}
	}

	@Test
	public void dbRecordWaitEndsWhenTheRecordAppears() throws Exception {
		utilities.getSQLService().query("orders", "CREATE TABLE orders (id INT, status VARCHAR(10))");
		// The table is empty, so the wait with a limit of 5 ends with the timeout message.
		WaitFor.waitForDBRecordExist(script, utilities, "SELECT * FROM orders", "orders", 5);
		assertEquals(Arrays.asList("info: Timeout occurred before record exist"), script.messages);
		script.messages.clear();
		// The row is inserted after 2 seconds, within the limit of 10, and the wait logs the
		// record count, 1.
		later(2000, () -> utilities.getSQLService().query("orders", "INSERT INTO orders VALUES (1, 'new')"));
		WaitFor.waitForDBRecordExist(script, utilities, "SELECT * FROM orders", "orders", 10);
		assertEquals(Arrays.asList("info: Records Found : 1"), script.messages);
	}

	@Test
	public void dbValueWaitsEndWhenTheValueAppearsInTheirRow() throws Exception {
		utilities.getSQLService().query("shop", "CREATE TABLE orders (id INT, status VARCHAR(10))");
		utilities.getSQLService().query("shop", "INSERT INTO orders VALUES (1, 'done'), (2, 'new')");
		String query = "SELECT id, status FROM orders ORDER BY id";
		// Worked: row 1 is looked for "done" and times out although id 1 holds "done", so rows
		// count from zero and row 1 is id 2. The overload without a row looks for "new" and times
		// out although id 2 holds "new", so it checks the first row only.
		WaitFor.waitForDBValue(script, utilities, query, "shop", 1, "status", "done", 5);
		WaitFor.waitForDBValue(script, utilities, query, "shop", "status", "new", 5);
		assertEquals(Arrays.asList("info: Timeout occurred", "info: Timeout occurred"), script.messages);
		script.messages.clear();
		// Setting id 2 to "done" satisfies row 1, and setting id 1 to "new" satisfies the
		// first-row overload; "STATUS" shows that the column name is matched regardless of case.
		later(2000, () -> utilities.getSQLService().query("shop", "UPDATE orders SET status = 'done' WHERE id = 2"));
		WaitFor.waitForDBValue(script, utilities, query, "shop", 1, "status", "done", 10);
		later(2000, () -> utilities.getSQLService().query("shop", "UPDATE orders SET status = 'new' WHERE id = 1"));
		WaitFor.waitForDBValue(script, utilities, query, "shop", "STATUS", "new", 10);
		assertEquals(Arrays.asList("info: Column value found", "info: Column value found"), script.messages);
	}
}

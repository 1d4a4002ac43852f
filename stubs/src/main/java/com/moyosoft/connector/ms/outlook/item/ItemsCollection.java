package com.moyosoft.connector.ms.outlook.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): the items of a folder. add puts an item in
 * the folder, as a delivery would.
 */
public class ItemsCollection {
	private final List<OutlookItem> items = new ArrayList<OutlookItem>();

	public synchronized void add(OutlookItem item) {
		items.add(item);
	}

	public synchronized ItemsIterator iterator() {
		return new ItemsIterator(new ArrayList<OutlookItem>(items).iterator());
	}
}

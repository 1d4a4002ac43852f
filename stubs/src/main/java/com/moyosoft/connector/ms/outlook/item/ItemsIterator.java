package com.moyosoft.connector.ms.outlook.item;

import java.util.Iterator;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): a walk over a folder's items.
 */
public class ItemsIterator {
	private final Iterator<OutlookItem> items;

	ItemsIterator(Iterator<OutlookItem> items) {
		this.items = items;
	}

	public boolean hasNext() {
		return items.hasNext();
	}

	public OutlookItem nextItem() {
		return items.next();
	}
}

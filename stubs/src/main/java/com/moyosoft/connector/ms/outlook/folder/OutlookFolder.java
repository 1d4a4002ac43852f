package com.moyosoft.connector.ms.outlook.folder;

import com.moyosoft.connector.ms.outlook.item.ItemsCollection;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): a mail folder.
 */
public class OutlookFolder {
	private final ItemsCollection items = new ItemsCollection();

	public ItemsCollection getItems() {
		return items;
	}
}

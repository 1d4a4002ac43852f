package com.moyosoft.connector.ms.outlook.item;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): the kind of an item.
 */
public enum ItemType {
	MAIL;

	public boolean isMail() {
		return this == MAIL;
	}
}

package com.moyosoft.connector.ms.outlook.item;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): any item of a folder.
 */
public abstract class OutlookItem {
	public abstract ItemType getType();
}

package com.moyosoft.connector.ms.outlook.item;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): the identity of an item; each item has its
 * own.
 */
public final class OutlookItemID {
}

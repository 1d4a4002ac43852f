/*
 * Holds a mail's sender, subject and body, fixed when the object is made.
 */
package com.moyosoft.connector.ms.outlook.mail;

import com.moyosoft.connector.ms.outlook.item.ItemType;
import com.moyosoft.connector.ms.outlook.item.OutlookItem;
import com.moyosoft.connector.ms.outlook.item.OutlookItemID;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): a mail item.
 */
public class OutlookMail extends OutlookItem {
	private final OutlookItemID itemId = new OutlookItemID();
	private final String senderAddress;
	private final String subject;
	private final String body;

	public OutlookMail(String senderAddress, String subject, String body) {
		this.senderAddress = senderAddress;
		this.subject = subject;
		this.body = body;
	}

	@Override
	public ItemType getType() {
		return ItemType.MAIL;
	}

	public OutlookItemID getItemId() {
		return itemId;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}
}

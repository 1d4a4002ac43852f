/*
 * Holds one mail item's body, three timestamps, Cc and To display strings, attachment flag and
 * subject. ReadMail fills all eight fields in a single constructor call from an Exchange item
 * after that item's properties are loaded. Every field can be changed through its setter. The
 * getters return the stored references as they are, with no null checks or copying.
 */
package com.selnenia.utilities.mail;

import java.util.Date;

import microsoft.exchange.webservices.data.property.complex.MessageBody;

public class Mail {

	/**
	 * Body object from the Exchange library; ReadMail asks for it as plain text rather than HTML.
	 */
	MessageBody body;
	Date dateTimeCreated;
	Date dateTimeReceived;
	Date dateTimeSent;
	/**
	 * Cc and To recipients are kept as one display string each, not split into separate addresses.
	 */
	String displayCc;
	String displayTo;
	boolean hasAttachments;
	String subject;
	
	/**
	 * The three Date arguments sit next to each other, as do the two display strings, so swapping
	 * two of them still compiles and silently stores the wrong value.
	 */
	public Mail(MessageBody body, Date dateTimeCreated, Date dateTimeReceived, Date dateTimeSent,
			String displayCc, String displayTo, boolean hasAttachments, String subject) {
		super();
		this.body = body;
		this.dateTimeCreated = dateTimeCreated;
		this.dateTimeReceived = dateTimeReceived;
		this.dateTimeSent = dateTimeSent;
		this.displayCc = displayCc;
		this.displayTo = displayTo;
		this.hasAttachments = hasAttachments;
		this.subject = subject;
	}
	
	public MessageBody getBody() {
		return body;
	}
	public void setBody(MessageBody body) {
		this.body = body;
	}
	public Date getDateTimeCreated() {
		return dateTimeCreated;
	}
	public void setDateTimeCreated(Date dateTimeCreated) {
		this.dateTimeCreated = dateTimeCreated;
	}
	public Date getDateTimeReceived() {
		return dateTimeReceived;
	}
	public void setDateTimeReceived(Date dateTimeReceived) {
		this.dateTimeReceived = dateTimeReceived;
	}
	public Date getDateTimeSent() {
		return dateTimeSent;
	}
	public void setDateTimeSent(Date dateTimeSent) {
		this.dateTimeSent = dateTimeSent;
	}
	public String getDisplayCc() {
		return displayCc;
	}
	public void setDisplayCc(String displayCc) {
		this.displayCc = displayCc;
	}
	public String getDisplayTo() {
		return displayTo;
	}
	public void setDisplayTo(String displayTo) {
		this.displayTo = displayTo;
	}
	public boolean getHasAttachments() {
		return hasAttachments;
	}
	public void setHasAttachments(boolean hasAttachments) {
		this.hasAttachments = hasAttachments;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
}

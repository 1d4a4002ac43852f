/*
 * Scans the default Outlook Inbox through a COM connector during construction. It keeps the
 * sender, subject and body of the last mail item from the given address that the iterator reaches,
 * and the accessors only read those stored values. COM, library-not-found and interrupt errors are
 * printed and swallowed, leaving the fields null.
 */
package com.selnenia.utilities.mail;

import com.moyosoft.connector.com.ComponentObjectModelException;
import com.moyosoft.connector.exception.LibraryNotFoundException;
import com.moyosoft.connector.ms.outlook.Outlook;
import com.moyosoft.connector.ms.outlook.folder.FolderType;
import com.moyosoft.connector.ms.outlook.folder.OutlookFolder;
import com.moyosoft.connector.ms.outlook.item.ItemsIterator;
import com.moyosoft.connector.ms.outlook.item.OutlookItem;
import com.moyosoft.connector.ms.outlook.item.OutlookItemID;
import com.moyosoft.connector.ms.outlook.mail.OutlookMail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Handler class for receiving emails. */
public class ReadMailFromOutlook {
	/** Represents an Outlook mail */
	private OutlookMail mail;
	/**
	 * These stay null unless a matching mail is found; each later match overwrites an earlier one.
	 */
	private String sender;
	private String subject;
	private String body;

	public ReadMailFromOutlook(String fromemailadress) {
		try {
			new OpenOutlook().open();
			/** List of IDs (emails) that have been received in this test run */
			ArrayList<OutlookItemID> receivedIds = new ArrayList<OutlookItemID>();
			System.err.println("receivedIds : " + receivedIds);
			/** The current Microsoft Outlook Application */
			Outlook outlookApplication = new Outlook();
			System.err.println("outlookApplication : " + outlookApplication);
			OutlookFolder inbox = outlookApplication.getDefaultFolder(FolderType.INBOX);
			ItemsIterator iterator = inbox.getItems().iterator();
			// Every mail id seen is collected, matching or not. It is then assigned to
			// receivedIds, but both lists are locals created empty per call, so the contains check
			// filters nothing and nothing carries over.
			ArrayList<OutlookItemID> foundIds = new ArrayList<OutlookItemID>();
			// Blocks the calling thread for 10 s before reading; with the second sleep, each
			// construction takes at least 20 s.
			Thread.sleep(10000);
			while (iterator.hasNext()) {
				final OutlookItem item = iterator.nextItem();
				// Null and non-mail items are skipped and their ids are not recorded.
				if (item != null && item.getType().isMail()) {
					// The field ends up holding the last mail item iterated, whether or not its
					// sender matched.
					this.mail = (OutlookMail) item;
					final OutlookItemID id = this.mail.getItemId();
					// If the email has been received in a previous run, do
					// nothing
					if (!receivedIds.contains(id)) {

						if (this.mail.getSenderAddress().equalsIgnoreCase(fromemailadress)) {
							this.sender = this.mail.getSenderAddress();
							this.subject = this.mail.getSubject();
							this.body = this.mail.getBody();
						}
					}
					foundIds.add(id);
				}
			}

			receivedIds = foundIds;
			// The three strings were already copied out, so they stay readable after the
			// application is disposed.
			outlookApplication.dispose();

			Thread.sleep(10000);

		} catch (final ComponentObjectModelException ex) {
			System.out.println("COM error has occured: ");
			ex.printStackTrace();
		} catch (final LibraryNotFoundException ex) {
			System.out.println("The Java Outlook Library has not been found.");
			ex.printStackTrace();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the sender of the mail that matched, or null when none matched.
	 */
	public void getSenderAddress() {
		// Despite its get name, this returns nothing and only writes the sender to standard
		// output.
		System.out.println("Mail received:");
		System.out.println("  From: " + this.sender);
	}

	public String getSubject() {
		return this.subject;
	}

	public String getBody() {
		return this.body;
	}

	/**
	 * A new formatter is built on each call with the default locale's pattern.
	 */
	public String formatDateToString(Date date) {
		return new SimpleDateFormat().format(date);
	}
}

/*
 * Reads items from the Inbox of a named mailbox over Exchange Web Services and copies each one
 * into a Mail. Both methods first connect through Utility.connectToExchange and bind the mailbox's
 * Inbox. They then fetch one page of at most size items and load first-class properties, with a
 * text body, for that page before closing the service. readMailWithFilter also sends a server-side
 * search filter chosen from the filter enum. Each call opens and closes its own service, so no
 * state is shared between calls.
 */
package com.selnenia.utilities.mail;

import java.util.ArrayList;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.PropertySet;
import microsoft.exchange.webservices.data.core.enumeration.property.BasePropertySet;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.service.folder.Folder;
import microsoft.exchange.webservices.data.core.service.item.Item;
import microsoft.exchange.webservices.data.core.service.schema.ItemSchema;
import microsoft.exchange.webservices.data.property.complex.FolderId;
import microsoft.exchange.webservices.data.property.complex.Mailbox;
import microsoft.exchange.webservices.data.search.FindItemsResults;
import microsoft.exchange.webservices.data.search.ItemView;
import microsoft.exchange.webservices.data.search.filter.SearchFilter;

public class ReadMail {

	/**
	 * Each constant maps to exactly one ItemSchema property in readMailWithFilter's if-chain, so a
	 * new constant needs a new branch there as well.
	 */
	public enum filter {
		Body, DateTimeReceived, DateTimeSent, Cc, To, Subject
	}

	/**
	 * mailBox is the address whose Inbox is read, which can differ from the account that logs in.
	 * The page starts at offset 0, so with size 10 and 250 items in the folder, only the first 10
	 * the server returns are copied.
	 */
	public static ArrayList<Mail> readMail(String email, String password, String domain, String mailBox, int size)
			throws Exception {
		ArrayList<Mail> result = new ArrayList<Mail>();
		ExchangeService service = Utility.connectToExchange(email, password, domain);
		final Mailbox mailbox = new Mailbox(mailBox);

		// Pairing the well-known Inbox with the Mailbox makes the bind target that mailbox's Inbox
		// instead of the caller's own.
		final FolderId SharedMailbox = new FolderId(WellKnownFolderName.Inbox, mailbox);
		// Tracing makes the library log the EWS requests and responses of this call.
		service.setTraceEnabled(true);

		Folder inbox = Folder.bind(service, SharedMailbox);
		// The printed count covers the whole folder, not just the page that is read.
		System.out.println("messages: " + inbox.getTotalCount());

		ItemView view = new ItemView(size);
		PropertySet EmailPropertySet = new PropertySet(BasePropertySet.FirstClassProperties);
		EmailPropertySet.setRequestedBodyType(BodyType.Text);

		FindItemsResults<Item> findResults = inbox.findItems(view);
		// getTotalCount counts every matching item on the server; when it is zero the load round
		// trip is skipped and an empty list is returned.
		if (findResults.getTotalCount() > 0) {
			// The find call returns only summary properties, so body and the other fields are
			// loaded here for the whole page in one batch before being read.
			service.loadPropertiesForItems(findResults.getItems(), EmailPropertySet);
			for (Item item : findResults) {
				result.add(new Mail(item.getBody(), item.getDateTimeCreated(), item.getDateTimeReceived(),
						item.getDateTimeSent(), item.getDisplayCc(), item.getDisplayTo(), item.getHasAttachments(),
						item.getSubject()));
			}
		}
		service.close();
		return result;
	}

	/**
	 * Same as readMail, except only Inbox items whose chosen field contains filterValue as a
	 * substring are returned. A date field has no substrings on the server: it must equal
	 * filterValue, a date and time such as 2026-01-31T09:30:00Z.
	 */
	public static ArrayList<Mail> readMailWithFilter(String email, String password, String domain, String mailBox,
			int size, filter filter, String filterValue) throws Exception {
		ArrayList<Mail> result = new ArrayList<Mail>();
		ExchangeService service = Utility.connectToExchange(email, password, domain);
		final Mailbox mailbox = new Mailbox(mailBox);

		final FolderId SharedMailbox = new FolderId(WellKnownFolderName.Inbox, mailbox);
		service.setTraceEnabled(true);

		Folder inbox = Folder.bind(service, SharedMailbox);
		System.out.println("messages: " + inbox.getTotalCount());

		ItemView view = new ItemView(size);
		PropertySet EmailPropertySet = new PropertySet(BasePropertySet.FirstClassProperties);
		EmailPropertySet.setRequestedBodyType(BodyType.Text);

		SearchFilter searchTerm = null;
		// The parameter shares the enum's name, so filter.Body reaches the constant through it.
		// Enum equality is identity, so for a non-null argument exactly one of the six branches
		// sets searchTerm.
		if (filter.Body.equals(filter))
			searchTerm = new SearchFilter.ContainsSubstring(ItemSchema.Body, filterValue);
		else if (filter.DateTimeReceived.equals(filter))
			searchTerm = new SearchFilter.IsEqualTo(ItemSchema.DateTimeReceived, filterValue);
		else if (filter.DateTimeSent.equals(filter))
			searchTerm = new SearchFilter.IsEqualTo(ItemSchema.DateTimeSent, filterValue);
		else if (filter.Cc.equals(filter))
			searchTerm = new SearchFilter.ContainsSubstring(ItemSchema.DisplayCc, filterValue);
		else if (filter.To.equals(filter))
			searchTerm = new SearchFilter.ContainsSubstring(ItemSchema.DisplayTo, filterValue);
		else if (filter.Subject.equals(filter))
			searchTerm = new SearchFilter.ContainsSubstring(ItemSchema.Subject, filterValue);

		// The server applies the filter before paging, so size caps matching items: size 5 with 12
		// matches yields 5 Mail objects.
		FindItemsResults<Item> findResults = inbox.findItems(searchTerm, view);
		if (findResults.getTotalCount() > 0) {
			service.loadPropertiesForItems(findResults.getItems(), EmailPropertySet);
			for (Item item : findResults) {
				result.add(new Mail(item.getBody(), item.getDateTimeCreated(), item.getDateTimeReceived(),
						item.getDateTimeSent(), item.getDisplayCc(), item.getDisplayTo(), item.getHasAttachments(),
						item.getSubject()));
			}
		}
		service.close();
		return result;
	}

}

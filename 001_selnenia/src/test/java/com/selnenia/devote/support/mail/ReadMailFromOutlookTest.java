package com.selnenia.devote.support.mail;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;

import com.moyosoft.connector.ms.outlook.Outlook;
import com.moyosoft.connector.ms.outlook.folder.FolderType;
import com.moyosoft.connector.ms.outlook.item.ItemsCollection;
import com.moyosoft.connector.ms.outlook.mail.OutlookMail;

public class ReadMailFromOutlookTest {

	@Test
	public void readsTheMailOfTheGivenSender() {
		ItemsCollection inbox = new Outlook().getDefaultFolder(FolderType.INBOX).getItems();
		inbox.add(new OutlookMail("ann@mail.example", "From Ann", "Ann's body"));
		inbox.add(new OutlookMail("Bob@Mail.example", "From Bob", "Bob's body"));
		inbox.add(new OutlookMail("carl@mail.example", "From Carl", "Carl's body"));
		OpenOutlook.open();

		ReadMailFromOutlook reader = new ReadMailFromOutlook("bob@mail.EXAMPLE");
		assertEquals("From Bob", reader.getSubject());
		assertEquals("Bob's body", reader.getBody());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			reader.getSenderAddress();
		} finally {
			System.setOut(out);
		}
		// The printed address keeps the stored case, not the case of the requested sender.
		assertTrue(printed.toString(), printed.toString().contains("From: Bob@Mail.example"));

		// Epoch zero is a fixed input; formatDateToString must match the default locale's short
		// date and short time format.
		Date date = new Date(0);
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date), reader.formatDateToString(date));
	}
}

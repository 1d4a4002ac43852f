/*
 * Sends mail with SendMail and reads it with ReadMail against an EwsServer started once for the
 * class and stopped after it. Reads are by recipient address with a maximum count, and subjects
 * reduces the result to its subjects in the order returned. readMailWithFilter is checked with one
 * filter per kind of field.
 */
package com.selnenia.utilities.mail;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selnenia.stubs.ews.EwsServer;
import com.selnenia.utilities.mail.ReadMail.filter;

/** Sends and reads mail through the EWS stand-in, which exchange.example names here (see the pom). */
public class ExchangeMailTest {
	private static final EwsServer server = new EwsServer();

	@BeforeClass
	public static void startServer() throws Exception {
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static List<String> subjects(List<Mail> mails) {
		List<String> subjects = new ArrayList<String>();
		for (Mail mail : mails) {
			subjects.add(mail.getSubject());
		}
		return subjects;
	}

	@Test
	public void sentMailIsReadBackFromTheInbox() throws Exception {
		// Allows one second of slack below the received time of the first mail.
		long start = System.currentTimeMillis() - 1000;
		SendMail.sendMail("sender", "pw", "Americas", "First report", "Body one", "inbox@mail.example");
		SendMail.sendMail("sender", "pw", "Americas", "Second report", "Body two", "inbox@mail.example");
		List<Mail> mails = ReadMail.readMail("reader", "pw", "Americas", "inbox@mail.example", 10);
		// Mails come back oldest first, and a count of 1 returns only the first.
		assertEquals(List.of("First report", "Second report"), subjects(mails));
		assertEquals("Body two", mails.get(1).getBody().toString());
		assertEquals("inbox@mail.example", mails.get(1).getDisplayTo());
		assertTrue(mails.get(1).getDateTimeReceived().getTime() >= start);
		assertFalse(mails.get(1).getDateTimeSent().after(mails.get(1).getDateTimeReceived()));
		assertEquals(List.of("First report"), subjects(ReadMail.readMail("reader", "pw", "Americas", "inbox@mail.example", 1)));
		// An address with no mail gives an empty list, not null.
		assertEquals(List.of(), ReadMail.readMail("reader", "pw", "Americas", "empty@mail.example", 10));

		// the dates match as a whole: both messages, or the second alone where a second passed between them
		String time = mails.get(1).getDateTimeReceived().toInstant().toString();
		// Worked: if both mails were received in the same second the date filters match 2,
		// otherwise 1.
		int atThatTime = mails.get(0).getDateTimeReceived().equals(mails.get(1).getDateTimeReceived()) ? 2 : 1;
		// Subject "FIRST" matches regardless of case, Body "body two" matches a body, and To
		// "inbox@" matches part of the address, so both mails match; no mail has a Cc.
		Object[][] filters = { { filter.Subject, "FIRST", 1 }, { filter.Body, "body two", 1 }, { filter.To, "inbox@", 2 },
				{ filter.Cc, "inbox@", 0 }, { filter.DateTimeReceived, time, atThatTime }, { filter.DateTimeSent, time, atThatTime } };
		for (Object[] f : filters) {
			List<Mail> found = ReadMail.readMailWithFilter("reader", "pw", "Americas", "inbox@mail.example", 10, (filter) f[0], (String) f[1]);
			assertEquals(f[0].toString(), f[2], found.size());
		}
		// A body filter on "two" alone finds the second mail, whose body is returned whole.
		assertEquals("Body two", ReadMail.readMailWithFilter("reader", "pw", "Americas", "inbox@mail.example", 10, filter.Body, "two")
				.get(0).getBody().toString());
	}

	@Test
	public void mainSendsItsSampleMessage() throws Exception {
		SendMail.main(new String[0]);
		assertTrue(subjects(ReadMail.readMail("reader", "pw", "Americas", "recipient@mail.example", 10)).contains("Test Message"));
	}
}

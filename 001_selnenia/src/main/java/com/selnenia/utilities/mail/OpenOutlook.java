package com.selnenia.utilities.mail;

import com.moyosoft.connector.com.ComponentObjectModelException;
import com.moyosoft.connector.exception.LibraryNotFoundException;
import com.moyosoft.connector.ms.outlook.Outlook;

/** Makes sure Outlook is running before its mail is read. */
public class OpenOutlook {

	/**
	 * Creating the connector's Outlook application starts Outlook when it is not running; the
	 * application object is released again at once.
	 */
	public void open() {
		// Both failures are only printed, never rethrown, so open() always returns normally and a
		// missing library or COM error shows only on the console.
		try {
			Outlook outlookApplication = new Outlook();
			outlookApplication.dispose();
		} catch (final ComponentObjectModelException ex) {
			System.out.println("COM error has occured: ");
			ex.printStackTrace();
		} catch (final LibraryNotFoundException ex) {
			System.out.println("The Java Outlook Library has not been found.");
			ex.printStackTrace();
		}
	}
}

/*
 * Passes mail reading to a utilities-package reader created for the given sender address. Dates
 * are formatted with SimpleDateFormat's default pattern and default locale.
 */
package com.selnenia.devote.support.mail;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadMailFromOutlook {

	private com.selnenia.utilities.mail.ReadMailFromOutlook obj = null;

	public ReadMailFromOutlook(String fromemailadress) {
		obj = new com.selnenia.utilities.mail.ReadMailFromOutlook(fromemailadress);
	}

	public void getSenderAddress() {
		obj.getSenderAddress();
	}

	public String getSubject() {
		return obj.getSubject();
	}

	public String getBody() {
		return obj.getBody();
	}

	public String formatDateToString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat();
		return sdf.format(date);
	}
}

/*
 * Static entry point that creates a utilities-package OpenOutlook and calls its open.
 */
package com.selnenia.devote.support.mail;

public class OpenOutlook {
	
	public static void open()
	{
		new com.selnenia.utilities.mail.OpenOutlook().open();		
	}
}

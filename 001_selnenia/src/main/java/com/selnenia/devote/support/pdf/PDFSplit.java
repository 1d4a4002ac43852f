package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class PDFSplit {

	/**
	 * Passes the arguments through unchanged to the utilities implementation.
	 */
	public static void split(String... args) throws IOException {
		com.selnenia.utilities.pdf.PDFSplit.split(args);
	}
}

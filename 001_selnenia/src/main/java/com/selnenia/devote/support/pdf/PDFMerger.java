package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class PDFMerger {

	/**
	 * Passes the arguments through unchanged to the utilities implementation.
	 */
	public static void merge(String... args) throws IOException {
		org.apache.pdfbox.tools.PDFMerger.main(args);
	}
}

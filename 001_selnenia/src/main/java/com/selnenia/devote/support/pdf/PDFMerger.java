package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class PDFMerger {

	/**
	 * Passes the arguments through unchanged to PDFBox's PDFMerger tool.
	 */
	public static void merge(String... args) throws IOException {
		org.apache.pdfbox.tools.PDFMerger.main(args);
	}
}

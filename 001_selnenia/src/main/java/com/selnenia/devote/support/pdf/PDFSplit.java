package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class PDFSplit {

	/**
	 * Passes the arguments through unchanged to PDFBox's PDFSplit tool.
	 */
	public static void split(String... args) throws IOException {
		org.apache.pdfbox.tools.PDFSplit.main(args);
	}
}

package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class ExtractText {

	/**
	 * Passes the arguments through unchanged to PDFBox's ExtractText tool.
	 */
	public static void extractText(String... args) throws IOException {
		org.apache.pdfbox.tools.ExtractText.main(args);
	}
}

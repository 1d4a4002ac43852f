package com.selnenia.devote.support.pdf;

import java.io.IOException;

public class TextToPDF {

	/**
	 * Passes the arguments through unchanged to PDFBox's TextToPDF tool.
	 */
	public static void textToPdf(String... args) throws IOException {
		org.apache.pdfbox.tools.TextToPDF.main(args);
	}
}

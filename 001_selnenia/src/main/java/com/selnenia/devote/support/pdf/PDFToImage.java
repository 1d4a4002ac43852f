package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class PDFToImage {

	/**
	 * Passes the arguments through unchanged to PDFBox's PDFToImage tool.
	 */
	public static void pdfToImage(String... args) throws IOException {
		org.apache.pdfbox.tools.PDFToImage.main(args);
	}
}

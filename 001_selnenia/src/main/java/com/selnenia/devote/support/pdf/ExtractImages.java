package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class ExtractImages {

	/**
	 * Passes the arguments through unchanged to PDFBox's ExtractImages tool.
	 */
	public static void extractImages(String... args) throws IOException {
		org.apache.pdfbox.tools.ExtractImages.main(args);
	}
}

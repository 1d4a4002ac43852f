package com.selnenia.devote.support.pdf;

import java.io.IOException;

public final class Decrypt {

	/**
	 * Passes the arguments through unchanged to PDFBox's Decrypt tool.
	 */
	public static void decrypt(String... args) throws IOException {
		org.apache.pdfbox.tools.Decrypt.main(args);
	}
}

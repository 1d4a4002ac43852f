package com.selnenia.devote.support.pdf;

import java.io.IOException;

public class WriteDecodedDoc {

	/**
	 * Passes the arguments through unchanged to PDFBox's WriteDecodedDoc tool.
	 */
	public static void writeDecodedDoc(String... args) throws IOException {
		org.apache.pdfbox.tools.WriteDecodedDoc.main(args);
	}
}

package com.selnenia.utilities.pdf;

import java.io.IOException;

/**
 * PDFBox's text-to-HTML stripper with its title made public, so the devote wrapper can read it.
 */
public class PDFText2HTML extends org.apache.pdfbox.tools.PDFText2HTML {

	public PDFText2HTML() throws IOException {
		super();
	}

	/**
	 * Widens the inherited accessor to public without changing the value.
	 */
	@Override
	public String getTitle() {
		return super.getTitle();
	}
}

/*
 * Wraps a utilities-package PDFText2HTML built at construction and exposes its title through a
 * protected getter.
 */
package com.selnenia.devote.support.pdf;

import java.io.IOException;

public class PDFText2HTML {

	private com.selnenia.utilities.pdf.PDFText2HTML obj = null;

	public PDFText2HTML() throws IOException {
		obj = new com.selnenia.utilities.pdf.PDFText2HTML();
	}

	protected String getTitle() {
		return obj.getTitle();
	}
}

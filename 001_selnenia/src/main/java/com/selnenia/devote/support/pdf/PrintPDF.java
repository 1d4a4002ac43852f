package com.selnenia.devote.support.pdf;

import java.awt.print.PrinterException;
import java.io.IOException;

public final class PrintPDF {

	/**
	 * Passes the arguments through unchanged to PDFBox's PrintPDF tool.
	 */
	public static void printPDF(String... args) throws PrinterException,
			IOException {
		org.apache.pdfbox.tools.PrintPDF.main(args);
	}
}

package com.selnenia.devote.support.pdf;

import java.io.IOException;
import java.security.cert.CertificateException;

public final class Encrypt {

	/**
	 * Passes the arguments through unchanged to PDFBox's Encrypt tool.
	 */
	public static void encrypt(String... args) throws IOException,
			CertificateException {
		org.apache.pdfbox.tools.Encrypt.main(args);
	}
}

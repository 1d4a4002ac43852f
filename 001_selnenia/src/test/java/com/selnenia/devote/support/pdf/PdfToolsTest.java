/*
 * Checks each PDF tool wrapper by reading its results back, inside a per-test temporary folder.
 * pdf writes name.txt and turns it into name.pdf with TextToPDF; text runs ExtractText into the
 * PDF's path plus ".txt" and returns that file's content; pages counts pages with PDFBox. The
 * wrappers take command-line style arguments such as "-outputPrefix", "-password" or
 * "-silentPrint". The printing test watches the PDF folder in the user's home for a new file, so
 * it needs the default printer to write its output there.
 */
package com.selnenia.devote.support.pdf;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each PDF tool through its wrapper, on PDFs the test makes with TextToPDF. */
public class PdfToolsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String pdf(String name, String text) throws Exception {
		File txt = folder.newFile(name + ".txt");
		Files.writeString(txt.toPath(), text);
		// Returns a path string built by concatenation, which the wrappers take as their file
		// arguments.
		String out = folder.getRoot() + "/" + name + ".pdf";
		TextToPDF.textToPdf(out, txt.getPath());
		return out;
	}

	private String text(String pdf) throws Exception {
		// The text file sits next to the PDF, so calling text twice on one PDF overwrites it.
		String out = pdf + ".txt";
		ExtractText.extractText(pdf, out);
		return Files.readString(new File(out).toPath());
	}

	private static int pages(String pdf) throws Exception {
		try (PDDocument document = PDDocument.load(new File(pdf))) {
			return document.getNumberOfPages();
		}
	}

	@Test
	public void textMergeAndSplitKeepPagesInOrder() throws Exception {
		String first = pdf("first", "Alpha line\nBeta line\n");
		assertEquals("Alpha line\nBeta line\n", text(first));
		String merged = folder.getRoot() + "/merged.pdf";
		// Each short text fits on one page, so the merge gives 2 pages with first's page before
		// second's.
		PDFMerger.merge(first, pdf("second", "Gamma line\n"), merged);
		assertEquals(2, pages(merged));
		assertEquals("Alpha line\nBeta line\nGamma line\n", text(merged));
		// Split with "-outputPrefix" writes part-1.pdf and part-2.pdf; one page in part-1 and no
		// part-3 show one page per file.
		PDFSplit.split("-outputPrefix", folder.getRoot() + "/part", merged);
		assertEquals("Gamma line\n", text(folder.getRoot() + "/part-2.pdf"));
		assertEquals(1, pages(folder.getRoot() + "/part-1.pdf"));
		assertFalse(new File(folder.getRoot() + "/part-3.pdf").exists());
	}

	@Test
	public void encryptNeedsThePasswordAndDecryptRemovesIt() throws Exception {
		String plain = pdf("plain", "Secret line\n");
		String locked = folder.getRoot() + "/locked.pdf";
		// "-O" sets the owner password and "-U" the user password; loading without any password
		// must then fail with InvalidPasswordException, while the user password opens it.
		Encrypt.encrypt("-O", "owner", "-U", "user", plain, locked);
		assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(locked)));
		PDDocument.load(new File(locked), "user").close();
		String opened = folder.getRoot() + "/opened.pdf";
		// Decrypting with the owner password writes an unencrypted copy whose text is unchanged.
		Decrypt.decrypt("-password", "owner", locked, opened);
		try (PDDocument document = PDDocument.load(new File(opened))) {
			assertFalse(document.isEncrypted());
		}
		assertEquals("Secret line\n", text(opened));
	}

	@Test
	public void imagesComeOutOfAndFromPages() throws Exception {
		String withImage = folder.getRoot() + "/image.pdf";
		// Builds a one-page PDF holding a 7 by 5 pixel image drawn at (10, 10); ExtractImages with
		// "-prefix" must write img-1.png at the image's own width of 7.
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.drawImage(LosslessFactory.createFromImage(document, new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB)), 10, 10);
			}
			document.save(withImage);
		}
		ExtractImages.extractImages("-prefix", folder.getRoot() + "/img", withImage);
		assertEquals(7, javax.imageio.ImageIO.read(new File(folder.getRoot() + "/img-1.png")).getWidth());

		PDFMerger.merge(withImage, pdf("text", "Page two\n"), folder.getRoot() + "/two.pdf");
		// pdfToImage names its files with no dash and a .jpg suffix, page1.jpg and page2.jpg,
		// unlike split's part-1; no page3 means one image per page.
		PDFToImage.pdfToImage("-outputPrefix", folder.getRoot() + "/page", folder.getRoot() + "/two.pdf");
		assertTrue(new File(folder.getRoot() + "/page1.jpg").exists());
		assertTrue(new File(folder.getRoot() + "/page2.jpg").exists());
		assertFalse(new File(folder.getRoot() + "/page3.jpg").exists());
	}

	@Test
	public void writeDecodedDocDecompressesTheStreams() throws Exception {
		String packed = pdf("packed", "Plain words\n");
		String decoded = folder.getRoot() + "/decoded.pdf";
		WriteDecodedDoc.writeDecodedDoc(packed, decoded);
		// The raw bytes of the TextToPDF output must not show the text operator, so its content
		// stream has to be compressed; after WriteDecodedDoc the operator is readable. ISO_8859_1
		// maps each byte to one character, so the byte search works.
		assertFalse(new String(Files.readAllBytes(new File(packed).toPath()), StandardCharsets.ISO_8859_1).contains("(Plain words) Tj"));
		assertTrue(new String(Files.readAllBytes(new File(decoded).toPath()), StandardCharsets.ISO_8859_1).contains("(Plain words) Tj"));
		assertEquals("Plain words\n", text(decoded));
	}

	@Test
	public void text2HtmlWritesTheTextAndTitle() throws Exception {
		try (PDDocument document = PDDocument.load(new File(pdf("titled", "Body & text\n")))) {
			// The title is set only on the loaded document in memory, not saved, and the stripper
			// reads it from there.
			document.getDocumentInformation().setTitle("Quarterly");
			com.selnenia.utilities.pdf.PDFText2HTML stripper = new com.selnenia.utilities.pdf.PDFText2HTML();
			StringWriter html = new StringWriter();
			stripper.writeText(document, html);
			assertTrue(html.toString(), html.toString().contains("<title>Quarterly</title>"));
			// The "&" in the text must come out escaped as "&amp;".
			assertTrue(html.toString(), html.toString().contains("Body &amp; text"));
			assertEquals("Quarterly", stripper.getTitle());
		}
	}

	@Test
	public void printPdfSpoolsEveryPageToThePrinter() throws Exception {
		File printed = new File(System.getProperty("user.home"), "PDF");
		// Names present before printing are kept so that only a newly written PDF counts.
		String[] before = printed.exists() ? printed.list() : new String[0];
		PDFMerger.merge(pdf("p1", "One\n"), pdf("p2", "Two\n"), folder.getRoot() + "/print.pdf");
		PrintPDF.printPDF("-silentPrint", folder.getRoot() + "/print.pdf");
		// Polls up to 60 times, a second apart; listFiles returns null while the folder does not
		// exist, which the null check covers.
		for (int i = 0; i < 60; i++) {
			File[] now = printed.listFiles((dir, name) -> name.endsWith(".pdf") && !Arrays.asList(before).contains(name));
			if (now != null && now.length > 0 && now[0].length() > 0) {
				// Waits one more second after the file first shows a non-zero length, then expects
				// both merged pages in it.
				Thread.sleep(1000);
				assertEquals(2, pages(now[0].getPath()));
				return;
			}
			Thread.sleep(1000);
		}
		fail("Nothing printed to " + printed);
	}
}

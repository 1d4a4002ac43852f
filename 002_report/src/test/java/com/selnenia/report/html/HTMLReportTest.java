/*
 * Drives the static HTMLReport API through two iterations of one script and a summary, then reads
 * back the single report page, the screenshots it links and the log. The calls keep an order: each
 * startDetailsReport is closed by endDetailsHTMLReport before the next one starts, and
 * endSummaryReport follows the last one. The page, the screenshot folder and the summary table are
 * then found through HTMLReport's static fields.
 */
package com.selnenia.report.html;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/** A report of two iterations; screenshots come from the screen (Xvfb) and from headless Chromium. */
public class HTMLReportTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesDetailsOfEachIterationAndTheSummary() throws Exception {
		String reports = folder.getRoot() + "/reports";
		String[] headers = { "Action" };
		HTMLReport.startDetailsReport(reports, "Checkout", 1, headers);
		HTMLReport.updateDetailsHTMLReport("Open cart");
		HTMLReport.updateMessageWithResourceAttachment("Invoice saved", "invoice.pdf");
		HTMLReport.updateErrorMessageintoHTMLReport("Total is wrong", "Check total");
		HTMLReport.updateErrorMessageintoHTMLReport("Tax is wrong");
		HTMLReport.endDetailsHTMLReport();

		HTMLReport.startDetailsReport(reports, "Checkout", 2, headers);
		HTMLReport.updateDetailsHTMLReport("Pay");
		// Chromedriver and Chromium are taken from fixed paths under /usr/bin, so both must be
		// installed there for this test to run.
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		WebDriver driver = new ChromeDriver(new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless",
				"--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage"));
		try {
			// The driver must still be open for these two captures; the finally quits it even when
			// a capture throws, and it does so before the iteration is ended.
			HTMLReport.updateErrorMessageintoHTMLReport(driver, "Payment refused", "Pay");
			HTMLReport.updateErrorMessageintoHTMLReport(driver, "Receipt missing");
		} finally {
			driver.quit();
		}
		HTMLReport.endDetailsHTMLReport();
		HTMLReport.endSummaryReport();

		String page = Files.readString(new File(HTMLReport.HTMLReportFile).toPath());
		assertTrue(page.startsWith("<html>\n<head>\n<title>Checkout</title>"));
		assertTrue(page.endsWith("</html>\n"));
		for (String row : new String[] { "Open cart", "invoice.pdf", "Check total", "Total is wrong", "Tax is wrong", ">Pay<",
				"Payment refused", "Receipt missing" }) {
			assertTrue(row, page.contains(row));
		}
		// The spelling "Itertion" is matched as it appears on the page. The order checked is the
		// first iteration's div, then the second's, then the summary's toggles for iterations 1
		// and 2.
		int second = page.indexOf("<div id = \"Itertion_2\"");
		int summary = page.indexOf("showHide('Itertion_1')");
		assertTrue(page.indexOf("<div id = \"Itertion_1\"") < second && second < summary);
		assertTrue(summary < page.indexOf("showHide('Itertion_2')"));
		// A bold 4 must appear before the second iteration's div and never after it, while a bold
		// 1 appears after it. There are four updates in the first iteration and three in the
		// second, so this holds only when the count restarts for each iteration.
		assertTrue(page.substring(0, second).contains("SIZE=1><b>4</b>"));
		assertTrue(page.substring(second).contains("SIZE=1><b>1</b>"));
		assertFalse(page.substring(second).contains("SIZE=1><b>4</b>"));
		assertTrue(page.substring(summary).contains(HTMLReport.stMap.get(2)[1]));

		// Four .png links are expected, one for each error call. The first iteration's two calls
		// pass no driver; the second iteration's two pass the Chromium driver.
		Matcher links = Pattern.compile(">([-0-9]+\\.png)</a>").matcher(page);
		for (int i = 0; i < 4; i++) {
			assertTrue(links.find());
			// The path is joined exactly as the report writes it, with "//" and then "\\".
			// ImageIO.read gives null for a file that is not a readable image, which fails the
			// check.
			File shot = new File(HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName + "\\" + links.group(1));
			assertNotNull(shot.getPath(), ImageIO.read(shot));
		}
		// The log is read from the reports folder that was given to startDetailsReport.
		String log = Files.readString(new File(reports, "htmlreport.log").toPath());
		for (String writer : new String[] { "startSummaryReport", "startDetailsReport", "updateDetailsHTMLReport",
				"updateErrorMessageintoHTMLReport", "funcCaptureScreen", "endSummaryReport" }) {
			assertTrue(writer, log.contains(writer));
		}
	}
}

/*
 * Static helpers for building a test report. They read a test-execution status XML file into a
 * TestSummaryReport, format the current time, turn two timestamps into a readable duration, save a
 * screenshot of the desktop or of a WebDriver page into the report folder, and reduce step results
 * to PASS or FAIL. Most of them write their inputs and results through HTMLReportLogger.addLog, so
 * the logger's path must already be set.
 */
package com.selnenia.report.utility;

import com.selnenia.report.html.HTMLReport;
import com.selnenia.report.log.HTMLReportLogger;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;

public class Utility {

	/**
	 * Reads the status file with a StAX event reader. A start tag with a known name sets its flag,
	 * and the next text event is stored in the matching field and clears the flag.
	 */
	public static TestSummaryReport getTestSummaryReport()
			throws FileNotFoundException, XMLStreamException,
			InterruptedException {
		boolean bTestPlan = false;
		boolean bOverAllStatus = false;
		boolean bMachine = false;
		boolean bConfigName = false;
		boolean bIterationStatus = false;
		boolean bRunBy = false;
		TestSummaryReport tsr = new TestSummaryReport();
		tsr.setScriptName(HTMLReport.scriptName);
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// do not resolve external entities from the status file
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

		// The path is built from the USERPROFILE environment variable with Windows backslash
		// separators.
		File file = new File(System.getenv("USERPROFILE")
				+ "\\DevOTE\\UpdateTestExecutionStatus.xml");
		// wait until the status file has been written
		while (!(file.exists()))
			;
		// The file can exist before its writer has finished, so a fixed 2000 ms pause comes before
		// reading it; the loop above spins with no pause and has no time limit.
		Thread.sleep(2000);

		FileReader reader = new FileReader(file);
		XMLEventReader eventReader = factory
				.createXMLEventReader(reader);

		while (eventReader.hasNext()) {
			XMLEvent event = eventReader.nextEvent();

			switch (event.getEventType()) {
			case XMLStreamConstants.START_ELEMENT:
				StartElement startElement = event.asStartElement();
				String qName = startElement.getName().getLocalPart();

				// Tags are matched by local name, ignoring case, so <machine> and <Machine> both
				// set bMachine.
				if (qName.equalsIgnoreCase("TestPlan")) {
					bTestPlan = true;
				} else if (qName.equalsIgnoreCase("OverAllStatus")) {
					bOverAllStatus = true;
				} else if (qName.equalsIgnoreCase("Machine")) {
					bMachine = true;
				} else if (qName.equalsIgnoreCase("ConfigName")) {
					bConfigName = true;
				} else if (qName.equalsIgnoreCase("IterationStatus")) {
					bIterationStatus = true;
				} else if (qName.equalsIgnoreCase("RunBy")) {
					bRunBy = true;
				}
				break;

			case XMLStreamConstants.CHARACTERS:
				Characters characters = event.asCharacters();
				// Each flag is cleared after one text event, so only the first text event after a
				// tag is kept.
				if (bTestPlan) {
					tsr.setTestPlan(characters.getData());
					bTestPlan = false;
				}
				if (bOverAllStatus) {
					tsr.setOverAllStatus(characters.getData());
					bOverAllStatus = false;
				}
				if (bMachine) {
					tsr.setMachine(characters.getData());
					bMachine = false;
				}
				if (bConfigName) {
					tsr.setConfigName(characters.getData());
					bConfigName = false;
				}
				if (bIterationStatus) {
					tsr.setIterationStatus(characters.getData());
					bIterationStatus = false;
				}
				if (bRunBy) {
					tsr.setRunBy(characters.getData());
					bRunBy = false;
				}
				break;
			}
		}
		// Closing the event reader leaves the file open, so the file is closed too.
		eventReader.close();
		// closeQuietly ignores any error raised while closing the reader.
		IOUtils.closeQuietly(reader);

		return tsr;
	}

	/**
	 * The pattern follows SimpleDateFormat rules and uses the default time zone; an invalid
	 * pattern throws IllegalArgumentException.
	 */
	public static String now(String format) throws IOException {
		HTMLReportLogger.addLog("now - Fornat : " + format);
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat fm = new SimpleDateFormat(format);
		return fm.format(cal.getTime());
	}

	/**
	 * Both strings must match "dd.MMMM.yyyy hh.mm.ss aaa", which has a full month name, a 12-hour
	 * clock and an AM/PM marker, or parse throws ParseException.
	 */
	public static String duration(String dateStart, String dateStop)
			throws ParseException, IOException {
		HTMLReportLogger.addLog("StartTime : " + dateStart + " EndTime : "
				+ dateStop);
		String diffString = "";
		SimpleDateFormat format = new SimpleDateFormat(
				"dd.MMMM.yyyy hh.mm.ss aaa");
		Date d1 = format.parse(dateStart);
		Date d2 = format.parse(dateStop);

		// in milliseconds
		long diff = d2.getTime() - d1.getTime();

		// The gap is split by division and remainder. For example, 3,665,000 ms gives 5 seconds, 1
		// minute, 1 hour and 0 days, which yields "1 hours, 1 minutes, 5 seconds.". Zero units are
		// skipped, so equal times return "".
		long diffSeconds = diff / 1000 % 60;
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		long diffDays = diff / (24 * 60 * 60 * 1000);

		if (diffDays != 0) {
			diffString += diffDays + " days, ";
		}
		if (diffHours != 0) {
			diffString += diffHours + " hours, ";
		}
		if (diffMinutes != 0) {
			diffString += diffMinutes + " minutes, ";
		}
		if (diffSeconds != 0) {
			diffString += diffSeconds + " seconds.";
		}
		HTMLReportLogger
				.addLog("duration - Time Difference : " + diffString);
		return diffString;
	}

	/**
	 * Captures the whole primary screen with AWT Robot, so it needs a display. It writes a PNG
	 * named by a per-second timestamp and returns only the file name, not the full path. Two
	 * captures in the same second get the same name.
	 */
	public static String funcCaptureScreen(String reportFolderName)
			throws Exception {
		HTMLReportLogger.addLog("ReportFolderName : " + reportFolderName);
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
				.format(new Date());
		String link = timeStamp + ".png";
		// Create a rectangle of entire screen size
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle screenRectangle = new Rectangle(screenSize);

		// Instantiate Robot Object
		Robot robot = new Robot();

		// create BufferedImage to store screenshot data
		BufferedImage image = robot.createScreenCapture(screenRectangle);

		// Write generated screenshot into a file
		ImageIO.write(image, "png", new File(reportFolderName + "\\" + link));

		HTMLReportLogger.addLog("funcCaptureScreen - Image Created path : "
				+ reportFolderName + "\\" + link + " Return link : " + link);
		return link;
	}
	
/**
 * The driver must implement TakesScreenshot or the cast throws ClassCastException. The driver's
 * screenshot file is copied into the report folder under the same timestamped naming as above.
 */
public static String funcCaptureScreen(String reportFolderName, WebDriver driver)
            throws Exception {
        HTMLReportLogger.addLog("ReportFolderName : " + reportFolderName);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                .format(new Date());
        String link = timeStamp + ".png";
        
        // Take a screenshot from webdriver
        TakesScreenshot ss = (TakesScreenshot) driver;
        // Cast the screenshot as a file object
        File source = ss.getScreenshotAs(OutputType.FILE);
        //Store the screenshot in the destination path
        FileUtils.copyFile(source,new File(reportFolderName + "\\" + link));
        
        System.out.println("Screenshot Taken");

        HTMLReportLogger.addLog("funcCaptureScreen - Image Created path : "
                + reportFolderName + "\\" + link + " Return link : " + link);
        return link;
    }

	/**
	 * Returns FAIL if any entry equals "FAIL", ignoring case, and PASS otherwise, including for an
	 * empty list. For example, ["PASS", "fail"] gives "FAIL", while ["SKIP"] gives "PASS". A null
	 * entry throws NullPointerException.
	 */
	public static String getOverAllStatus(ArrayList<String> result) {
		String status = "PASS";
		for (String res : result) {
			if (res.equalsIgnoreCase("FAIL")) {
				status = "FAIL";
			}
		}
		
		return status;
	}
}

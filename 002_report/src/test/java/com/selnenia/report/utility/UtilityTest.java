/*
 * Checks that Utility builds the test summary from the execution status XML, names the nonzero
 * parts of a duration, formats the current date, and reduces step statuses to one overall status.
 * Before any test runs, the class points HTMLReport at the class-wide temporary folder and creates
 * the log there.
 */
package com.selnenia.report.utility;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnenia.report.html.HTMLReport;
import com.selnenia.report.log.HTMLReportLogger;

public class UtilityTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void logToTheTemporaryFolder() {
		// This path is set before createLogFile is called, because the test relies on the log
		// being placed under it.
		HTMLReport.reportFolderPath = folder.getRoot().getPath();
		HTMLReportLogger.createLogFile();
	}

	/**
	 * Builds a time in the text form that Utility.duration reads; hh together with aaa is a
	 * 12-hour clock with AM or PM.
	 */
	private static String time(int day, int hour, int minute, int second) {
		Calendar time = Calendar.getInstance();
		time.set(2026, Calendar.JANUARY, day, hour, minute, second);
		return new SimpleDateFormat("dd.MMMM.yyyy hh.mm.ss aaa").format(time.getTime());
	}

	@Test
	public void summaryIsReadFromTheStatusFile() throws Exception {
		// %USERPROFILE%\DevOTE\UpdateTestExecutionStatus.xml, as Utility builds it
		File status = new File(System.getenv("USERPROFILE") + "\\DevOTE\\UpdateTestExecutionStatus.xml");
		// The status folder under the user profile may not exist yet, so it is created first.
		status.getParentFile().mkdirs();
		Files.writeString(status.toPath(), "<Status><TestPlan>Plan A</TestPlan><OverAllStatus>FAIL</OverAllStatus><Machine>m1</Machine>"
				+ "<ConfigName>Chrome</ConfigName><IterationStatus>2 of 3</IterationStatus><RunBy>ann</RunBy><Other>x</Other></Status>");
		HTMLReport.scriptName = "Checkout";
		TestSummaryReport summary = Utility.getTestSummaryReport();
		// Fields that the file lacks (TestRunId, TestCaseId, SuiteName) print as null. ScriptName
		// comes from HTMLReport.scriptName, and the unknown Other element does not appear.
		assertEquals("TestPlan : Plan A IterationStatus : 2 of 3 OverAllStatus : FAIL Machine : m1 ConfigName : Chrome TestRunId : null"
				+ " TestCaseId : null SuiteName : null ScriptName : Checkout RunBy : ann", summary.toString());
		assertEquals("ann", summary.getRunBy());
	}

	@Test
	public void durationNamesEachNonZeroPart() throws Exception {
		// From 10:00:00 on day 1 to 11:01:01 on day 2 is one day, one hour, one minute and one
		// second. From 23:00 to 01:00 the next day is two hours; the zero parts are dropped and
		// the trailing ", " is kept. Equal times give an empty string.
		assertEquals("1 days, 1 hours, 1 minutes, 1 seconds.", Utility.duration(time(1, 10, 0, 0), time(2, 11, 1, 1)));
		assertEquals("1 seconds.", Utility.duration(time(1, 11, 59, 59), time(1, 12, 0, 0)));
		assertEquals("2 hours, ", Utility.duration(time(1, 23, 0, 0), time(2, 1, 0, 0)));
		assertEquals("", Utility.duration(time(1, 10, 0, 0), time(1, 10, 0, 0)));
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime()), Utility.now("yyyy.MM.dd"));
	}

	@Test
	public void overAllStatusFailsOnAnyFail() {
		// "fail" in lower case still gives FAIL, so the match ignores case. "Passed" gives PASS,
		// and an empty list also gives PASS.
		assertEquals("FAIL", Utility.getOverAllStatus(new ArrayList<String>(Arrays.asList("PASS", "fail", "PASS"))));
		assertEquals("PASS", Utility.getOverAllStatus(new ArrayList<String>(Arrays.asList("PASS", "Passed"))));
		assertEquals("PASS", Utility.getOverAllStatus(new ArrayList<String>()));
	}
}

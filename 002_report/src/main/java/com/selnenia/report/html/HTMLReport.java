package com.selnenia.report.html;

import com.selnenia.report.log.HTMLReportLogger;
import com.selnenia.report.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.openqa.selenium.WebDriver;

/**
 * A static facade over the summary and details writers that holds the report location shared by
 * both. It is not thread-safe.
 */
public class HTMLReport {
	public static String scriptName;
	public static String HTMLReportFile;
	public static String summaryStartTime;
	public static String reportFolderPath;
	public static String reportFolderName;
	
	/**
	 * Maps each iteration number to {start, end, duration}, filled as each iteration ends.
	 */
	public static Map<Integer,String[]> stMap = new HashMap<Integer,String[]>();

	/**
	 * startDetailsReport - This method is to create a Details HTML report for a
	 *        particular script.
	 *
	 * @param folderPath
	 *            - This parameter is to provide ReportFolderPath where report
	 *            need to be generated.
	 * @param scriptName
	 *            - This parameter is to provide Script Name.
	 * @param iteration
	 *            - This parameter is to provide Iteration of execution.
	 * @param headers
	 *            - This parameter is to provide testcase specific headers need
	 *            to be added in Details page.
	 * @return void
	 * @throws IOException
	 */
	public static void startDetailsReport(String folderPath, String scriptName, int iteration, String[] headers) throws IOException {
		
		System.out.println("Folder Path : " + folderPath + " ScriptName : " + scriptName + " Iteration : " + iteration);
		
		// Only iteration 1 creates the folder and file and writes the summary header. Starting at
		// any other number first leaves HTMLReportFile null or pointing at the previous run.
		if (iteration == 1) {
			createReportFolder(folderPath, scriptName);
			
			// The summary start time is set before startSummaryReport, so that call can use it.
			summaryStartTime = Utility.now("dd.MMMM.yyyy hh.mm.ss aaa");
			HTMLReport.scriptName = scriptName;
			SummaryReport.startSummaryReport();
		}
		
		// Runs on every iteration and appends a new details table after the earlier ones.
		DetailsReport.startDetailsReport(folderPath, scriptName, iteration, headers);
	}
	
	/**
	 * createReportFolder - This method is to create a report result folder.
	 * @param reportFolderPath - This parameter is to provide ReportFolderPath where 
	 *        report need to be generated.
	 * @param scriptName - This parameter is to provide Script Name.
	 * @return void
	 */
	public static void createReportFolder(String reportFolderPath, String scriptName) {
		System.out.println("ReportFolderPath : " + reportFolderPath + " ScriptName : " + scriptName);
		
		// The timestamp goes down to the second, with an AM/PM marker. Two runs of the same script
		// within one second produce the same folder name and share a file.
		String timeStamp = new SimpleDateFormat("M_dd_yyyy_hh.mm.ss_a").format(new Date());

		HTMLReport.reportFolderPath = reportFolderPath;
		HTMLReport.reportFolderName = scriptName + "_" + timeStamp;
		
		// The log file is created before the folder. Whether it depends on reportFolderName or
		// reportFolderPath is decided in HTMLReportLogger.
		HTMLReportLogger.createLogFile();
		
		// Backslash separators are used, so this layout follows Windows paths. The result of
		// mkdirs is ignored.
		new File(reportFolderPath+"\\" + HTMLReport.reportFolderName).mkdirs();
		
		HTMLReport.HTMLReportFile = reportFolderPath+"\\" + HTMLReport.reportFolderName + "\\Report.html";
		// Constructing a File does not create anything on disk. The report file first appears when
		// a writer opens it in append mode.
		new File(HTMLReport.HTMLReportFile);
	}
	
	/**
	 * Must follow a startDetailsReport for the same iteration, because it reads that iteration's
	 * valSet and start time.
	 */
	public static void endDetailsHTMLReport() throws ParseException, IOException {
		DetailsReport.endDetailsHTMLReport();
	}

	/**
	 * endSummaryReport - This method is to add the summary of every ended iteration, each linked to
	 * its details, and to close the HTML report.
	 * @throws IOException
	 */
	public static void endSummaryReport() throws IOException {
		SummaryReport.endSummaryReport();
	}
	
	/**
	 * updateDetailsHTMLReport - This method is to add a entry in the Details HTML report.
	 * @param strings - This parameter is to log the column values into HTML report
	 * @throws IOException
	 */
	public static void updateDetailsHTMLReport(Object... strings) throws IOException, ParseException {
		DetailsReport.updateDetailsHTMLReport(strings);
	}
	
	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(String message, Object... strings) throws Exception {
		DetailsReport.updateErrorMessageintoHTMLReport(message, strings);
	}

	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(WebDriver driver, String message, Object... strings) throws Exception {
		DetailsReport.updateErrorMessageintoHTMLReport(driver, message, strings);
	}
	
	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(String message) throws Exception {
		DetailsReport.updateErrorMessageintoHTMLReport(message);
	}
	
	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(WebDriver driver, String message) throws Exception {
		DetailsReport.updateErrorMessageintoHTMLReport(driver, message);
	}
	
	/**
	 * updateMessageWithResourceAttachment - This method is to add a passed message with a resource link in the HTML report.
	 * @param message - This parameter is to log an message into HTML report
	 * @param resource - This parameter is to log an resource into HTML report
	 * @throws Exception
	 */
	public static void updateMessageWithResourceAttachment(String message, String resource) throws Exception {
		DetailsReport.updateMessageWithResourceAttachment(message, resource);
	}	
}

package com.selnenia.report.html;

import com.selnenia.report.log.HTMLReportLogger;
import com.selnenia.report.utility.Utility;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;

import org.openqa.selenium.WebDriver;

/**
 * Writes the per-iteration details table into the shared HTMLReport.HTMLReportFile by appending.
 * All state is static, so only one script run and one iteration can be open at a time, and calls
 * must go start, then updates, then end.
 */
public class DetailsReport {
	
	private static String startTime;
	public static String endTime;
	/**
	 * Holds the start time, end time and duration of the current iteration. A fresh array is made
	 * on each start, so the array stored in stMap for an earlier iteration is not overwritten by a
	 * later one.
	 */
	private static String[] valSet;
    /**
     * The step counter runs across every row writer in this class and is reset to 1 only in
     * endDetailsHTMLReport.
     */
    private static int stepNo = 1;
    private static int iteration;
    /**
     * The number of custom columns set by the last start call. The message-only writers pad with
     * this many blank cells so their rows line up with the header row.
     */
    private static int customHeaderLength;
	
    /**
	 * startDetailsReport - This method is to create a Details HTML report for a particular script.
	 * @param repositoryPath - This parameter is to provide RepositoryPath where report need to be
	 *        generated.
	 * @param scriptName - This parameter is to provide Script Name.
	 * @param iteration - This parameter is to provide Iteration of execution.  
	 * @param headers - This parameter is to provide testcase specific headers need to be added in 
	 *        Details page.
	 * @return void
	 * @throws IOException
	 */
	public static void startDetailsReport(String repositoryPath, String scriptName, int iteration, String[] headers) throws IOException {
		HTMLReportLogger.addLog("startDetailsReport - RepositoryPath : " + repositoryPath + " ScriptName : " + scriptName + 
				                        " Iteration : " + iteration + " Headers : " + headers.toString());
		// A null headers array fails at the log call above, before any file is touched. An empty
		// array gives a table with only the fixed columns.
		customHeaderLength = headers.length;

	    FileWriter fstream = null;
	    BufferedWriter out = null;
	    
	    valSet = new String[3];
	    
	    // The same pattern is passed to Utility.duration at the end, so both ends of the duration
	    // must use this format.
	    startTime = Utility.now("dd.MMMM.yyyy hh.mm.ss aaa");
	    valSet[0] = startTime;
	    DetailsReport.iteration = iteration;
	    
	    HTMLReportLogger.addLog("startDetailsReport - currentIterationResultFile : " + HTMLReport.HTMLReportFile);
	    // Append mode lets each iteration's table follow the summary content and the tables of
	    // earlier iterations in one file. The file is named by HTMLReport and must already be set.
	    fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
	    HTMLReportLogger.addLog("fstream : " + fstream);
	    out = new BufferedWriter(fstream);

	    out.write("<table align = center width = 100%>\n");
	    out.write("<tr>\n");
	    out.write("<td>\n");
	    // The div starts hidden and its id carries the iteration number, for example Itertion_2
	    // for iteration 2. It is closed by none of the writers in this class.
	    out.write("<div id = \"Itertion_"+iteration+"\" style=\"display:none\">");
	    out.write("<span><h4><FONT COLOR=660000 FACE= Arial  SIZE=3.5> <u>" + "Iteration " + iteration + " Details :</u></h4><span>\n");
	    out.write("<table border=1 cellspacing=1 cellpadding=1 width=100%>\n");
	    out.write("<tr>\n");
	    out.write("<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>Step#</b></td>\n");
	    for (String header : headers) {
	    	out.write("<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>" + header +"</b></td>\n");
	    }
	    out.write("<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>Start Time</b></td>\n");
	    out.write("<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>Status</b></td>\n");
	    out.write("<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>Message/Data</b></td>\n");
	    out.write("<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>Link</b></td>\n");
	    
	    // The header row is closed, but the inner table, div and outer cell stay open until
	    // endDetailsHTMLReport.
	    out.write("</tr>\n");
	    out.close();
	}
	
	/**
	 * updateDetailsHTMLReport - This method is to add a entry in the Details HTML report.
	 * @param strings - This parameter is to log the column values into HTML report
	 * @throws IOException
	 */
	protected static void updateDetailsHTMLReport(Object... strings) throws IOException {
		HTMLReportLogger.addLog("updateDetailsHTMLReport - Report Object : " + strings.toString());
		
		FileWriter fstream = null;
	    BufferedWriter out = null;
	    try {
	    	fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
		    out = new BufferedWriter(fstream);
		    out.write("<tr>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + stepNo + "</b></td>\n");
		    for (Object string : strings) {
		    	out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + string.toString() + "</b></td>\n");
		    } 
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + Utility.now("dd.MMMM.yyyy hh.mm.ss aaa") + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>PASS</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>   </b></td>");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>   </b></td>");
		    out.write("</tr>\n");
		    // This opens an extra row that the next writer does not close. endDetailsHTMLReport's
		    // leading close tag pairs with it.
		    out.write("<tr>\n");
		    // The counter moves only after every write succeeds. An exception skips the increment,
		    // so the next row reuses the number.
		    stepNo += 1;
	    } finally {
		    // If the FileWriter constructor throws, out is still null and its IOException goes on.
		    if (out != null) out.close();
		}
	}
	
	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(String message, Object... strings) throws Exception {
		HTMLReportLogger.addLog("updateErrorMessageintoHTMLReport - Message : " + message);
		
		FileWriter fstream = null;
	    BufferedWriter out = null;
	    try {
	    	// The screenshot is taken before the file is opened. Its returned path is used
	    	// relative to the report folder in the link below.
	    	String screenShotPath = Utility.funcCaptureScreen(HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName);
		    
	    	fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
		    out = new BufferedWriter(fstream);
		    out.write("<tr>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + stepNo + "</b></td>\n");
		    for (Object string : strings) {
		    	out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + string.toString() + "</b></td>\n");
		    } 
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + Utility.now("dd.MMMM.yyyy hh.mm.ss aaa") + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>FAIL</b></td>\n");
		    out.write("<td align=center><FONT COLOR=RED FACE=Arial SIZE=1><b>" + message + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b><a href=file:///" + HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName + "//" + screenShotPath + ">" + screenShotPath + "</a></b></td>\n");
		    out.write("</tr>\n");
	    }finally {
		    if (out != null) out.close();
		}
		// This is reached only when the writes succeed. A failure leaves stepNo unchanged, because
		// the exception propagates out of the finally block.
		stepNo += 1;
	}

	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(WebDriver driver, String message, Object... strings) throws Exception {
		HTMLReportLogger.addLog("updateErrorMessageintoHTMLReport - Message : " + message);
		
		FileWriter fstream = null;
	    BufferedWriter out = null;
	    try {
	    	// Same as the driverless overload, except the given WebDriver is used to capture the
	    	// screen.
	    	String screenShotPath = Utility.funcCaptureScreen(HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName, driver);
		    
	    	fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
		    out = new BufferedWriter(fstream);
		    out.write("<tr>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + stepNo + "</b></td>\n");
		    for (Object string : strings) {
		    	out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + string.toString() + "</b></td>\n");
		    } 
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + Utility.now("dd.MMMM.yyyy hh.mm.ss aaa") + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>FAIL</b></td>\n");
		    out.write("<td align=center><FONT COLOR=RED FACE=Arial SIZE=1><b>" + message + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b><a href=file:///" + HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName + "//" + screenShotPath + ">" + screenShotPath + "</a></b></td>\n");
		    out.write("</tr>\n");
	    }finally {
		    if (out != null) out.close();
		}
		stepNo += 1;
	}
	
	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(String message) throws Exception {
		HTMLReportLogger.addLog("updateErrorMessageintoHTMLReport - Message : " + message);
		
		FileWriter fstream = null;
	    BufferedWriter out = null;
	    try {
	    	String screenShotPath = Utility.funcCaptureScreen(HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName);
		    
	    	fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
		    out = new BufferedWriter(fstream);
		    out.write("<tr>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + stepNo + "</b></td>\n");
		    for (int i = 0; i < customHeaderLength; i++) {
		    	out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>       </b></td>\n");
		    } 
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + Utility.now("dd.MMMM.yyyy hh.mm.ss aaa") + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>FAIL</b></td>\n");
		    out.write("<td align=center><FONT COLOR=RED FACE=Arial SIZE=1><b>" + message + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b><a href=file:///" + HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName + "//" + screenShotPath + ">" + screenShotPath + "</a></b></td>\n");
		    out.write("</tr>\n");
	    }finally {
		    if (out != null) out.close();
		}
		stepNo += 1;
	}

	/**
	 * updateErrorMessageintoHTMLReport - This method is to add a failed message in the Details HTML report.
	 * @param message - This parameter is to log an failed message into HTML report
	 * @throws Exception
	 */
	public static void updateErrorMessageintoHTMLReport(WebDriver driver, String message) throws Exception {
		HTMLReportLogger.addLog("updateErrorMessageintoHTMLReport - Message : " + message);
		
		FileWriter fstream = null;
	    BufferedWriter out = null;
	    try {
	    	String screenShotPath = Utility.funcCaptureScreen(HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName, driver);
		    
	    	fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
		    out = new BufferedWriter(fstream);
		    out.write("<tr>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + stepNo + "</b></td>\n");
		    for (int i = 0; i < customHeaderLength; i++) {
		    	out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>       </b></td>\n");
		    } 
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + Utility.now("dd.MMMM.yyyy hh.mm.ss aaa") + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>FAIL</b></td>\n");
		    out.write("<td align=center><FONT COLOR=RED FACE=Arial SIZE=1><b>" + message + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b><a href=file:///" + HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName + "//" + screenShotPath + ">" + screenShotPath + "</a></b></td>\n");
		    out.write("</tr>\n");
	    }finally {
		    if (out != null) out.close();
		}
		stepNo += 1;
	}
	
	/**
	 * updateMessageWithResourceAttachment - This method is to add a passed message with a resource link in the HTML report.
	 * @param message - This parameter is to log an message into HTML report
	 * @param resource - This parameter is to log an resource into HTML report
	 * @throws Exception
	 */
	public static void updateMessageWithResourceAttachment(String message, String resource) throws Exception {
		HTMLReportLogger.addLog("updateErrorMessageintoHTMLReport - Message : " + message + " Resource : " + resource);
		
		FileWriter fstream = null;
	    BufferedWriter out = null;
	    try {
	    	fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
		    out = new BufferedWriter(fstream);
		    out.write("<tr>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + stepNo + "</b></td>\n");
		    for (int i = 0; i < customHeaderLength; i++) {
		    	out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>       </b></td>\n");
		    } 
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + Utility.now("dd.MMMM.yyyy hh.mm.ss aaa") + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>PASS</b></td>\n");
		    out.write("<td align=center><FONT COLOR=RED FACE=Arial SIZE=1><b>" + message + "</b></td>\n");
		    out.write("<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b><a href=file:///" + HTMLReport.reportFolderPath + "//" + HTMLReport.reportFolderName + "//" + resource + ">" + resource + "</a></b></td>\n");
		    out.write("</tr>\n");
	    }finally {
		    if (out != null) out.close();
		}
		stepNo += 1;
	}
	
	/**
	 * endDetailsHTMLReport -  This method is to add a footer in the Details HTML report.
	 * @throws ParseException
	 * @throws IOException
	 */
	protected static void endDetailsHTMLReport() throws ParseException, IOException {
		FileWriter fstream = null;
		BufferedWriter out = null;
		try {
			fstream = new FileWriter(HTMLReport.HTMLReportFile, true);
			out = new BufferedWriter(fstream);

			// This closes the row left open by updateDetailsHTMLReport. If only the other writers
			// ran, it is a stray close tag.
			out.write("</tr>\n");
			out.write("</table>\n");
			out.write("</td>\n");
			out.write("</tr>\n");
			out.write("</table>\n");
		} finally {
			if (out != null) out.close();
		}
		// The end time is stamped after the table is closed, so the duration covers the file
		// write.
		endTime = Utility.now("dd.MMMM.yyyy hh.mm.ss aaa");
		valSet[1] = endTime;
		valSet[2] = Utility.duration(startTime, endTime);
		
		// The key is the iteration number, so running the same number again replaces the earlier
		// entry.
		HTMLReport.stMap.put(iteration, valSet);
		// The reset comes last, so the next iteration's steps restart at 1 in its own table.
		stepNo = 1;
	}	
}

/*
 * Appends timestamped lines to htmlreport.log in the folder held by HTMLReport.reportFolderPath.
 * createLogFile copies that folder into the static path and creates the folder when it is missing,
 * and addLog builds its file name from that path, so createLogFile must run first.
 */
package com.selnenia.report.log;

import com.selnenia.report.html.HTMLReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes timestamped log messages to the text file htmlreport.log
 * inside the report folder.
 *
 */
public class HTMLReportLogger {
	private static String logFilePath;
	public static void createLogFile(){
	logFilePath = HTMLReport.reportFolderPath ;
	File theDir = new File(logFilePath);
	if (!theDir.exists()) {
		System.out.println("creating directory: " + logFilePath);
		theDir.mkdir();
	}
	new File(logFilePath+"/htmlreport.log");
	
	}
	
	public static void addLog(String logMessage) throws IOException {
		PrintWriter out = null;
		Date dNow = new Date();
	    SimpleDateFormat ft = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss");
	    
		// The true argument opens the file in append mode, so earlier lines are kept, and the
		// writer is closed after each message.
		out = new PrintWriter( new BufferedWriter(new FileWriter(logFilePath+"/htmlreport.log",true)));
		out.println(ft.format(dNow)+" "+logMessage);
		out.close();
	}
}

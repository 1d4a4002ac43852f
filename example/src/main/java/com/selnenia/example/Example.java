package com.selnenia.example;

import java.io.File;
import java.nio.file.Files;

import com.selnenia.report.html.HTMLReport;
import com.selnenia.utilities.Launchpad;
import com.selnenia.utilities.LaunchpadArgs;

/**
 * Uses the library as a test script would: reads the run's launch-pad arguments, then writes an
 * HTML report of one iteration with two steps and its summary into the folder given as argument.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The folder is optional and defaults to example-output under the working directory.
		File folder = new File(args.length > 0 ? args[0] : "example-output").getAbsoluteFile();
		folder.mkdirs();

		// The launch pad writes this file for a run; here the example writes it.
		File launchpadArgs = new File(folder, "LaunchpadArgs.xml");
		Files.writeString(launchpadArgs.toPath(), "<configuration>\n"
				+ "  <add key=\"TestRunID\" value=\"1001\"/>\n"
				+ "  <add key=\"BrowserType\" value=\"chrome\"/>\n"
				+ "  <add key=\"RunType\" value=\"By-Order\"/>\n"
				+ "</configuration>\n");
		// This must be set before ReadLaunchPadArg, which reads from this location.
		Launchpad.defaultLaunchpadArgLocation = launchpadArgs.getPath();
		LaunchpadArgs run = Launchpad.ReadLaunchPadArg();
		System.out.println("Test run " + run.testRunID + " in " + run.browserType + ", by order: " + Launchpad.isLaunchpadByOrderExecution());

		// There are two headers, so every details row below passes two values: the action and the
		// browser.
		HTMLReport.startDetailsReport(new File(folder, "reports").getPath(), "Example", 1, new String[] { "Action", "Browser" });
		HTMLReport.updateDetailsHTMLReport("Open the home page", run.browserType);
		HTMLReport.updateDetailsHTMLReport("Search for a product", run.browserType);
		HTMLReport.endDetailsHTMLReport();
		// The summary is written only after the iteration's details are ended.
		HTMLReport.endSummaryReport();
		System.out.println("Report: " + HTMLReport.HTMLReportFile);
	}
}

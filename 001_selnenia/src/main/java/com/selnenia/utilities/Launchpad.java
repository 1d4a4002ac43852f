/*
 * Finds a test run's settings through a fixed XML arg file and reads or writes per-iteration
 * values in that run's TestOut.xml, all through XMLReader. Nothing is cached: each call reads the
 * arg file from disk again, and its path comes only from defaultLaunchpadArgLocation. The read and
 * update paths build the same TestRunDataPath\TestRunID\TestOut.xml location, and both turn a null
 * or empty iteration into "1". IOExceptions are printed to the console and swallowed, so failures
 * show up as "", false or a write that did not happen.
 */
package com.selnenia.utilities;

import java.io.File;
import java.io.IOException;

public class Launchpad {

	/**
	 * Public and mutable: getLaunchpadArgLocation returns this field as it is, so assigning
	 * another path redirects every read and write in this class.
	 */
	public static String defaultLaunchpadArgLocation = "C:\\Launchpad\\Config\\LaunchpadArgs.xml";

	public static void updateTestRunData(String key, String value) {
		updateTestRunData(key, value, "1");
	}

	public static String ReadTestRunData(String key) {
		return ReadTestRunData(key, "1");
	}

	/*
	 * Updates the given key in the TestOut.xml of the current test run,
	 * located under the run output location from the launch pad arg file
	 */
	public static void updateTestRunData(String key, String value,
			String iteration) {

		if (iteration != null) {
			if (iteration.equalsIgnoreCase("")) {
				iteration = "1";
			}
		} else {
			iteration = "1";
		}
		String launchPadArgLocation = Launchpad.getLaunchpadArgLocation();
		try {
			// Both ids come from the lookup that ignores iteration, so the first entry with that
			// key wins.
			String testRunId = XMLReader
					.getAttribute(launchPadArgLocation, "TestRunID");
			String testCaseId = XMLReader
					.getAttribute(launchPadArgLocation, "TestCaseID");

			// For example, TestRunDataPath "D:\Runs" and TestRunID "42" give
			// D:\Runs\42\TestOut.xml; setAttribute writes nothing if that file does not exist.
			String runDataLocation = getRunOutPutLocation() + "\\" + testRunId
					+ "\\TestOut.xml";
			XMLReader.setAttribute(runDataLocation, key, value, iteration,
					testCaseId);

		} catch (IOException e) {
			// A read or write failure is only printed, so callers get no signal that nothing was
			// stored.
			e.printStackTrace();
		}

	}

	public static String getRunOutPutLocation() {
		LaunchpadArgs launchpadArgs = ReadLaunchPadArg();
		// A relative TestRunDataPath is resolved against the working directory, and an absent key
		// gives "", which resolves to the working directory itself.
		File file = new File(launchpadArgs.runTestDataPath);
		return file.getAbsolutePath();
	}

	private static String getLaunchpadArgLocation() {
		return defaultLaunchpadArgLocation;
	}

	/*
	 * Reads specified key value from the launch pad run output location
	 */
	public static String ReadTestRunData(String key, String iteration) {

		// Defaults to 1 if null or empty
		if (iteration != null) {
			if (iteration.equalsIgnoreCase("")) {
				iteration = "1";
			}
		} else {
			iteration = "1";
		}

		ReadLaunchPadArg();
		String launchPadArgLocation = getLaunchpadArgLocation();
		try {
			String testRunid = XMLReader
					.getAttribute(launchPadArgLocation, "TestRunID");
			String runDataLocation = getRunOutPutLocation() + "\\" + testRunid
					+ "\\TestOut.xml";
			File launchArgLocFile = new File(launchPadArgLocation);
			File testOutFile = new File(runDataLocation);
			// If either file is missing, "" is returned, the same result as an absent key, so
			// callers cannot tell the two cases apart.
			if (launchArgLocFile.exists() && testOutFile.exists()) {
				return XMLReader.getAttribute(runDataLocation, key, iteration);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Parses the arg file once per field, matching keys ignoring case; an absent key leaves its
	 * field as "". If one read throws, that field and every later one stay null.
	 */
	public static LaunchpadArgs ReadLaunchPadArg() {
		LaunchpadArgs launchpadArgs = new LaunchpadArgs();
		String location = getLaunchpadArgLocation();
		try {
			launchpadArgs.browserType = XMLReader.getAttribute(location,
					"BrowserType");
			launchpadArgs.buildName = XMLReader
					.getAttribute(location, "BuildName");
			launchpadArgs.buildVersion = XMLReader.getAttribute(location,
					"BuildVersion");
			launchpadArgs.collection = XMLReader.getAttribute(location,
					"Collection");
			launchpadArgs.dnsFlag = XMLReader.getAttribute(location, "DNSFlag");
			launchpadArgs.isLaunchpadExecution = XMLReader.getAttribute(
					location, "isLaunchpadExecution");
			launchpadArgs.requestedBy = XMLReader.getAttribute(location,
					"RequestedBy");
			launchpadArgs.runType = XMLReader.getAttribute(location, "RunType");
			launchpadArgs.server = XMLReader.getAttribute(location, "Server");
			launchpadArgs.sourceMachine = XMLReader.getAttribute(location,
					"SourceMachine");
			launchpadArgs.teamProject = XMLReader.getAttribute(location,
					"TeamProject");
			launchpadArgs.testCaseID = XMLReader.getAttribute(location,
					"TestCaseID");
			launchpadArgs.testPlanID = XMLReader.getAttribute(location,
					"TestPlanID");
			launchpadArgs.testRunID = XMLReader.getAttribute(location,
					"TestRunID");
			launchpadArgs.testSetting = XMLReader.getAttribute(location,
					"TestSetting");
			launchpadArgs.testSuiteID = XMLReader.getAttribute(location,
					"TestSuiteID");
			launchpadArgs.runTestDataPath = XMLReader.getAttribute(location,
					"TestRunDataPath");
			launchpadArgs.configuration = XMLReader.getAttribute(location,
					"Configuration");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return launchpadArgs;
	}

	public static boolean isLaunchpadExecution() {
		String location = getLaunchpadArgLocation();
		try {
			// Any non-empty value counts, whatever its text; an absent key, a missing file or a
			// malformed file gives false.
			if (XMLReader
					.getAttribute(location, "isLaunchpadExecution")
					.equals("")) {
				return false;

			} else {
				return true;
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

		return false;
	}

	public static boolean isLaunchpadByOrderExecution() {
		String location = getLaunchpadArgLocation();
		try {
			// The RunType value must equal "By-Order" exactly, case included, although the key
			// itself is matched ignoring case.
			if (!XMLReader.getAttribute(location, "RunType").equals("By-Order")) {
				return false;

			} else {
				return true;
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

		return false;
	}
}

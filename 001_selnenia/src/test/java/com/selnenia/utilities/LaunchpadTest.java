/*
 * Drives Launchpad's static state. writeArgs writes a configuration file of key and value entries
 * and points Launchpad.defaultLaunchpadArgLocation at it. setUp creates the run data file
 * TestOut.xml for run id 42 under the data path before each test. Because the location is a static
 * field, each test sets it before it calls Launchpad.
 */
package com.selnenia.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LaunchpadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String dataPath;

	/**
	 * isLaunchpad is written verbatim as isLaunchpadExecution, and TestRunDataPath comes from
	 * dataPath, so setUp must run first.
	 */
	private void writeArgs(String runType, String isLaunchpad) throws Exception {
		File args = folder.newFile();
		Files.writeString(args.toPath(), "<configuration><add key=\"TestRunID\" value=\"42\"/><add key=\"TestCaseID\" value=\"7\"/>"
				+ "<add key=\"BrowserType\" value=\"chrome\"/><add key=\"RunType\" value=\"" + runType + "\"/>"
				+ "<add key=\"isLaunchpadExecution\" value=\"" + isLaunchpad + "\"/><add key=\"TestRunDataPath\" value=\"" + dataPath
				+ "\"/></configuration>");
		Launchpad.defaultLaunchpadArgLocation = args.getPath();
	}

	@Before
	public void setUp() throws Exception {
		// TemporaryFolder gives each test a fresh root, so run data never carries over between
		// tests.
		dataPath = folder.getRoot() + "/data";
		// TestRunDataPath\TestRunID\TestOut.xml, as Launchpad builds it
		Files.writeString(new File(dataPath + "\\42\\TestOut.xml").toPath(), "<RunData/>");
	}

	@Test
	public void readsTheRunArgumentsAndKeepsRunDataPerIteration() throws Exception {
		writeArgs("By-Order", "true");
		LaunchpadArgs args = Launchpad.ReadLaunchPadArg();
		assertEquals("42", args.testRunID);
		assertEquals("7", args.testCaseID);
		assertEquals("chrome", args.browserType);
		assertEquals(dataPath, args.runTestDataPath);
		// A key absent from the file, here the server, reads as "".
		assertEquals("", args.server);

		// Worked: keys match regardless of case. Status is written twice, so STATUS reads the
		// later "passed". An iteration of "" reads the same as no iteration, while iteration "2"
		// keeps its own "failed". An unknown key or iteration gives "".
		Launchpad.updateTestRunData("Status", "started");
		Launchpad.updateTestRunData("Status", "passed");
		Launchpad.updateTestRunData("status", "failed", "2");
		assertEquals("passed", Launchpad.ReadTestRunData("STATUS"));
		assertEquals("passed", Launchpad.ReadTestRunData("status", ""));
		assertEquals("failed", Launchpad.ReadTestRunData("Status", "2"));
		assertEquals("", Launchpad.ReadTestRunData("Missing"));
		assertEquals("", Launchpad.ReadTestRunData("Status", "3"));
		Launchpad.updateTestRunData("Comment", "");
		Launchpad.updateTestRunData("Comment", "retried");
		assertEquals("retried", Launchpad.ReadTestRunData("Comment"));
		// Exactly three entries remain (Status, status for iteration 2, Comment), so a repeated
		// write replaces the entry rather than adding one.
		assertEquals(3, Files.readString(new File(dataPath + "\\42\\TestOut.xml").toPath()).split("<add ").length - 1);
	}

	@Test
	public void tellsLaunchpadAndByOrderRuns() throws Exception {
		writeArgs("By-Order", "false");
		// With the flag "false" and RunType "By-Order" both checks are true; with an empty flag
		// and "by-order" both are false.
		assertTrue(Launchpad.isLaunchpadExecution());
		assertTrue(Launchpad.isLaunchpadByOrderExecution());
		writeArgs("by-order", "");
		assertFalse(Launchpad.isLaunchpadExecution());
		assertFalse(Launchpad.isLaunchpadByOrderExecution());
		// A missing argument file gives false and an empty read instead of an exception.
		Launchpad.defaultLaunchpadArgLocation = folder.getRoot() + "/missing.xml";
		assertFalse(Launchpad.isLaunchpadExecution());
		assertEquals("", Launchpad.ReadTestRunData("Status"));
	}
}

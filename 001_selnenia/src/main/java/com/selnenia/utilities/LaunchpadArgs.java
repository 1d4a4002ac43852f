/*
 * Holder filled by Launchpad.ReadLaunchPadArg, with one public string per arg-file key; "" means
 * that key was absent.
 */
package com.selnenia.utilities;

public class LaunchpadArgs {	
	public String testRunID;
	public String testSuiteID;
	public String testCaseID;
	public String testPlanID;
	public String browserType;
	public String requestedBy;
	public String sourceMachine;
	public String runType;
	public String collection;
	public String server;
	public String teamProject;
	public String buildVersion;
	public String buildName;
	public String dnsFlag;
	public String testSetting;
	public String isLaunchpadExecution;
	/**
	 * Filled from the TestRunDataPath key.
	 */
	public String runTestDataPath;
	public String configuration;

}

/*
 * Holds the summary of one test run as ten mutable string fields that start as null.
 * Utility.getTestSummaryReport sets the script name and the six values it reads from the status
 * XML: test plan, overall status, machine, configuration name, iteration status and run-by. The
 * other fields keep whatever a caller sets. toString joins every field into one line for logging.
 */
package com.selnenia.report.utility;

/**
 * This class contains all getter(get) and setter(set) method 
 * which use to set/get the test summary.
 *
 */
public class TestSummaryReport {
	/**
	 * Every field is a plain string, so status fields hold whatever text the source gives, such as
	 * "PASS" or "FAIL".
	 */
	private String testPlan;
	private String iterationStatus; 
	private String overAllStatus;
	private String machine;
	private String configName;
	private String testRunId;
	private String testCaseId;
	private String suiteName;
	private String scriptName;
	private String runBy;
	
	
	public String getTestPlan() {
		return testPlan;
	}
	public void setTestPlan(String testPlan) {
		this.testPlan = testPlan;
	}
	public String getIterationStatus() {
		return iterationStatus;
	}
	public void setIterationStatus(String iterationStatus) {
		this.iterationStatus = iterationStatus;
	}
	public String getOverAllStatus() {
		return overAllStatus;
	}
	public void setOverAllStatus(String overAllStatus) {
		this.overAllStatus = overAllStatus;
	}
	public String getMachine() {
		return machine;
	}
	public void setMachine(String machine) {
		this.machine = machine;
	}
	public String getConfigName() {
		return configName;
	}
	public void setConfigName(String configName) {
		this.configName = configName;
	}
	public String getTestRunId() {
		return testRunId;
	}
	public void setTestRunId(String testRunId) {
		this.testRunId = testRunId;
	}
	public String getTestCaseId() {
		return testCaseId;
	}
	public void setTestCaseId(String testCaseId) {
		this.testCaseId = testCaseId;
	}
	public String getSuiteName() {
		return suiteName;
	}
	public void setSuiteName(String suiteName) {
		this.suiteName = suiteName;
	}
	public String getScriptName() {
		return scriptName;
	}
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	public String getRunBy() {
		return runBy;
	}
	public void setRunBy(String runBy) {
		this.runBy = runBy;
	}
	@Override
	public String toString() {
		// Unset fields print as null, so a fresh object gives "TestPlan : null IterationStatus :
		// null ..." through to RunBy.
		return "TestPlan : "+testPlan+" IterationStatus : "+iterationStatus+" OverAllStatus : "+overAllStatus
				+" Machine : "+machine+" ConfigName : "+configName+" TestRunId : "+testRunId+" TestCaseId : "+testCaseId
				+ " SuiteName : "+suiteName+" ScriptName : "+scriptName+" RunBy : "+runBy;
	}
	
}

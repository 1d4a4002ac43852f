package com.selnenia.utilities.synchronization;

import oracle.oats.scripting.modules.basic.api.IteratingVUserScript;
import oracle.oats.scripting.modules.basic.api.exceptions.AbstractScriptException;
import oracle.oats.scripting.modules.utilities.api.Table;
import oracle.oats.scripting.modules.utilities.api.UtilitiesService;
import oracle.oats.scripting.modules.webdom.api.elements.DOMTestObject;

/**
 * Wait class with static methods to wait for certain events or attribute values before proceeding.
 *
 */

public class WaitFor {
	public static enum Filter{contains,endswith, equals, notequals, startswith}
	
	/**
	 * Main method that can be used to wait for certain attribute value on DOM objects
	 * @param ivus Script Object
	 * @param obj The object on which the attributes needs to be verified
	 * @param attributeName Property for which the value is compared
	 * @param filter Condition to be satisfied         ex: Filter.contains
	 * @param value Attribute value to be compared
	 * @param timeoutInSeconds Timeout period for which it waits
	 * @throws InterruptedException 
	 * @throws AbstractScriptException 
	 */
	public static void waitFor(IteratingVUserScript ivus, DOMTestObject obj,String attributeName, Filter filter, String value, int timeoutInSeconds) throws InterruptedException, AbstractScriptException{
		// Polls about once per second for up to timeoutInSeconds tries. Each check also costs an
		// attribute read, so the real time is longer than the timeout.
		if (filter==Filter.contains){
			while(timeoutInSeconds>0){
				// Throws a NullPointerException if the attribute is absent.
				if (obj.getAttribute(attributeName).contains(value)){
					// After a match it waits a further 5 seconds before returning. A timeout is
					// only logged, never thrown, so callers cannot tell success from timeout.
					Thread.sleep(5000);
					return;
				}
				else {
					Thread.sleep(1000);
				}
				timeoutInSeconds-=1;
			}
			if (timeoutInSeconds<=0){
				ivus.info("Timeout occurred while trying for object to load");
			}
		}
		else if (filter==Filter.endswith){
			while(timeoutInSeconds>0){
				if (obj.getAttribute(attributeName).endsWith(value)){
					Thread.sleep(5000);
					return;
				}
				else {
					Thread.sleep(1000);
				}
				timeoutInSeconds-=1;
			}
			if (timeoutInSeconds<=0){
				ivus.info("Timeout occurred while trying for object to load");
			}
		}
		else if (filter==Filter.equals){
			while(timeoutInSeconds>0){
				if (obj.getAttribute(attributeName).equals(value)){
					Thread.sleep(5000);
					return;
				}
				else {
					Thread.sleep(1000);
				}
				timeoutInSeconds-=1;
			}
			if (timeoutInSeconds<=0){
				ivus.info("Timeout occurred while trying for object to load");
			}
		}
		else if (filter==Filter.notequals){
			while(timeoutInSeconds>0){
				if (!obj.getAttribute(attributeName).equals(value)){
					Thread.sleep(5000);
					return;
				}
				else {
					Thread.sleep(1000);
				}
				timeoutInSeconds-=1;
			}
			if (timeoutInSeconds<=0){
				ivus.info("Timeout occurred while trying for object to load");
			}
		}
		else if (filter==Filter.startswith){
			while(timeoutInSeconds>0){
				if (obj.getAttribute(attributeName).startsWith(value)){
					Thread.sleep(5000);
					return;
				}
				else {
					Thread.sleep(1000);
				}
				timeoutInSeconds-=1;
			}
			if (timeoutInSeconds<=0){
				ivus.info("Timeout occurred while trying for object to load");
			}
		}
		
	}

	/**
	 * Wait for Database record exists
	 * @param ivus Script object
	 * @param utilities Utilities service
	 * @param query Query to run
	 * @param databaseName Resource name for the Database
	 * @param timeoutInSeconds Timeout value for which script should wait.
	 * @throws AbstractScriptException
	 * @throws InterruptedException
	 */
	public static void waitForDBRecordExist(IteratingVUserScript ivus,UtilitiesService utilities, String query, String databaseName, int timeoutInSeconds) throws AbstractScriptException, InterruptedException{
		int rowCount = 0;
		Table table=null;
		// Polls every 5 seconds. For example, a timeout of 12 allows queries at 12, 7 and 2, so
		// three attempts in all.
		while (timeoutInSeconds>0 && rowCount==0){
			table = utilities.getSQLService().query(databaseName,query); 
			rowCount = table.getRowCount();
			if (rowCount>0){
				ivus.info("Records Found : " + table.getRowCount());
				return;
			}
			else{
				Thread.sleep(5000);
				timeoutInSeconds-=5;
			}
		}
		// A timeout is only logged. The method returns normally either way.
		if (timeoutInSeconds<=0 && rowCount==0)
			ivus.info("Timeout occurred before record exist");
		
	}
	
	
	/**
	 * Wait for database record value.
	 * @param ivus Script object
	 * @param utilities Utilities Service
	 * @param query Query to run
	 * @param databaseName Resource name for the Database
	 * @param columnName column name to verify
	 * @param expectedValue Expected value for column
	 * @param timeoutInSeconds Timeout value for which script should wait.
	 * @throws AbstractScriptException
	 * @throws InterruptedException
	 */
	public static void waitForDBValue(IteratingVUserScript ivus,UtilitiesService utilities, String query, String databaseName,String columnName,String expectedValue, int timeoutInSeconds) throws AbstractScriptException, InterruptedException{
		// Checks only the first row. An empty result throws rather than waiting, and a null cell
		// value throws a NullPointerException.
		Table table=null;
		while (timeoutInSeconds>0){
			table = utilities.getSQLService().query(databaseName,query); 
			// Values are compared as exact, case-sensitive strings.
			if (table.getRow(0).get(columnName).equals(expectedValue)){
				ivus.info("Column value found");
				return;
			}
			else{
				Thread.sleep(5000);
				timeoutInSeconds-=5;
			}
		}
		if (timeoutInSeconds<=0)
			ivus.info("Timeout occurred");
	}
	

	/**
	 * Wait for database record value.
	 * @param ivus Script object
	 * @param utilities Utilities Service
	 * @param query Query to run
	 * @param databaseName Resource name for the Database
	 * @param rowNumber row to verify
	 * @param columnName column name to verify
	 * @param expectedValue Expected value for column
	 * @param timeoutInSeconds Timeout value for which script should wait.
	 * @throws AbstractScriptException
	 * @throws InterruptedException
	 */
	public static void waitForDBValue(IteratingVUserScript ivus,UtilitiesService utilities, String query, String databaseName, int rowNumber, String columnName,String expectedValue, int timeoutInSeconds) throws AbstractScriptException, InterruptedException{
		// rowNumber is passed straight to getRow, so a row the query does not return fails instead
		// of being waited for.
		Table table=null;
		while (timeoutInSeconds>0){
			table = utilities.getSQLService().query(databaseName,query); 
			if (table.getRow(rowNumber).get(columnName).equals(expectedValue)){
				ivus.info("Column value found");
				return;
			}
			else{
				Thread.sleep(5000);
				timeoutInSeconds-=5;
			}
		}
		if (timeoutInSeconds<=0)
			ivus.info("Timeout occurred");
	}
	
	
}

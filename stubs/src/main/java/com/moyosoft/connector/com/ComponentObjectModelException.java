package com.moyosoft.connector.com;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): a COM call that failed.
 */
public class ComponentObjectModelException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}

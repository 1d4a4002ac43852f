package com.moyosoft.connector.exception;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): the connector's native library is missing.
 */
public class LibraryNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}

package com.moyosoft.connector.ms.outlook.folder;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): Outlook's default folders.
 */
public enum FolderType {
	INBOX
}

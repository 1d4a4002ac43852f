package com.moyosoft.connector.ms.outlook;

import java.util.EnumMap;
import java.util.Map;

import com.moyosoft.connector.ms.outlook.folder.FolderType;
import com.moyosoft.connector.ms.outlook.folder.OutlookFolder;

/**
 * Stand-in for the Outlook Java connector (no Outlook runs here): the Outlook application. Its folders keep
 * their items in memory for the life of the JVM, shared by every application object.
 */
public class Outlook {
	private static final Map<FolderType, OutlookFolder> FOLDERS = new EnumMap<FolderType, OutlookFolder>(FolderType.class);

	public OutlookFolder getDefaultFolder(FolderType type) {
		synchronized (FOLDERS) {
			return FOLDERS.computeIfAbsent(type, t -> new OutlookFolder());
		}
	}

	/** Releases the application; nothing is held here. */
	public void dispose() {
	}
}

package com.selnenia.utilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.oats.scripting.modules.basic.api.IteratingVUserScript;

/** The script object as the host hands it in, keeping each message it is given as "kind: text". */
public class RecordingScript extends IteratingVUserScript {
	/**
	 * Copy-on-write, so a message added from another thread never disturbs a test that is
	 * iterating the list.
	 */
	public final List<String> messages = new CopyOnWriteArrayList<String>();

	public RecordingScript(String repositoryPath) {
		super(repositoryPath);
	}

	@Override
	public void info(String message) {
		messages.add("info: " + message);
	}

	@Override
	public void warn(String message) {
		messages.add("warn: " + message);
	}

	@Override
	public void reportFailure(String message) {
		messages.add("failure: " + message);
	}
}

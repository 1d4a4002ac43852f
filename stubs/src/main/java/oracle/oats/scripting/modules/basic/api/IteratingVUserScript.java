package oracle.oats.scripting.modules.basic.api;

import oracle.oats.scripting.modules.basic.api.exceptions.AbstractScriptException;

/**
 * Stand-in for the OpenScript script host's script object, which the host hands to the library.
 * Messages go to standard output; the repository path is given when the object is made.
 */
public class IteratingVUserScript {
	private final ScriptPackage scriptPackage;

	public IteratingVUserScript(String repositoryPath) {
		scriptPackage = new ScriptPackage(repositoryPath);
	}

	public ScriptPackage getScriptPackage() {
		return scriptPackage;
	}

	public void info(String message) throws AbstractScriptException {
		System.out.println("INFO " + message);
	}

	public void warn(String message) throws AbstractScriptException {
		System.out.println("WARN " + message);
	}

	public void reportFailure(String message) throws AbstractScriptException {
		System.out.println("FAILURE " + message);
	}
}

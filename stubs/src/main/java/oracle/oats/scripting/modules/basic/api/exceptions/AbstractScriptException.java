package oracle.oats.scripting.modules.basic.api.exceptions;

/**
 * Stand-in for the OpenScript script host's checked script exception. The library's callers only
 * catch and declare it.
 */
public abstract class AbstractScriptException extends Exception {
	private static final long serialVersionUID = 1L;
}

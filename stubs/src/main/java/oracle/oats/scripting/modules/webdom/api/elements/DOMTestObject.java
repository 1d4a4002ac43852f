package oracle.oats.scripting.modules.webdom.api.elements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OpenScript script host's handle on a page element: it holds attribute values,
 * which may change while a caller polls them. An absent attribute reads as null.
 */
public class DOMTestObject {
	private final Map<String, String> attributes = new ConcurrentHashMap<String, String>();

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}
}

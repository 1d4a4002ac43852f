/*
 * Holds one attribute condition for DevOTEBy.attributes: a name, a value, and an XPath operator or
 * function name worked out once from a PropertyFilter in the constructor.
 */
package com.selnenia.devote.support.locators;

public class DevOTEAttributeSet {

	public String attrName;
	public String attrValue;
	public String expr;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public String getExpr() {
		return expr;
	}

	public void setExpr(String expr) {
		this.expr = expr;
	}

	public DevOTEAttributeSet(String attributename, String value,
			PropertyFilter attrexpr) throws Exception {
		attrName = attributename;
		attrValue = value;
		expr = GetElementPropertyFilter(attrexpr);
	}

	/**
	 * Maps the filter's name to the text attributes() branches on: = and != become comparisons,
	 * ends-with becomes a substring test, and contains or starts-with become function calls. Any
	 * other name throws.
	 */
	private String GetElementPropertyFilter(PropertyFilter propertyFilter)
			throws Exception {
		switch (propertyFilter.toString()) {
		case "equals":
			return "=";
		case "contains":
			return "contains";
		case "startswith":
			return "starts-with";
		case "endswith":
			return "ends-with";
		case "notequals":
			return "!=";
		}
		throw new Exception("Not Implemented");
	}
}

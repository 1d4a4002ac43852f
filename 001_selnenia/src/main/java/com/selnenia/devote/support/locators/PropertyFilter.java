/*
 * Lists the five attribute comparisons the locator builders accept. DevOTEBy and
 * DevOTEAttributeSet switch on these constant names.
 */
package com.selnenia.devote.support.locators;

public enum PropertyFilter {
	contains, startswith, endswith, equals, notequals;
	/**
	 * Returns the argument's name, not the receiver's, and throws on a null argument.
	 */
	public String getEnums(PropertyFilter expr) {
		String exprAttribute = null;
		switch (expr) {
		case contains:
			exprAttribute = "contains";
			break;
		case startswith:
			exprAttribute = "startswith";
			break;
		case endswith:
			exprAttribute = "endswith";
			break;
		case equals:
			exprAttribute = "equals";
			break;
		case notequals:
			exprAttribute = "notequals";
		default:
			break;
		}
		return exprAttribute;
	}
}

/*
 * Builds Selenium XPath locators that match an HTML tag by one attribute condition, or by several
 * conditions joined with and. attribute() picks its form from the PropertyFilter directly, while
 * attributes() reads the operator already stored in each DevOTEAttributeSet.
 */
package com.selnenia.devote.support.locators;

import javax.swing.text.html.HTML;

import org.openqa.selenium.By;

public class DevOTEBy {

	public static By attribute(HTML.Tag ele, String attribute, String value,
			PropertyFilter expression) {
		if (attribute == null || value == null)
			throw new IllegalArgumentException("Null Argument");

		// Each filter yields one predicate. For value 'bar' on attribute id, the final branch
		// emits //tag[substring(@id,string-length(@id) - string-length('bar')+1)='bar'], which is
		// the ends-with test written with substring.
		if (expression.toString() == "equals")
			return By.xpath("//" + ele.toString() + "[@" + attribute + "='"
					+ value + "']");

		else if (expression.toString() == "notequals")
			return By.xpath("//" + ele.toString() + "[@" + attribute + "!='"
					+ value + "']");
		else if (expression.toString() == "contains")
			return By.xpath("//" + ele.toString() + "[contains(@" + attribute
					+ ",'" + value + "')]");
		else if (expression.toString().equals("startswith"))
			return By.xpath("//" + ele.toString() + "[starts-with(@"
					+ attribute + ",'" + value + "')]");
		else
			return By.xpath("//" + ele.toString() + "[substring(@" + attribute
					+ ",string-length(@" + attribute
					+ ") - string-length('" + value + "')+1)='" + value + "']");
	}

	public static By attributes(HTML.Tag ele, DevOTEAttributeSet[] attributeSet) {

		if (attributeSet == null)
			throw new IllegalArgumentException(
					"Cannot find element with null values.");

		// The tag's string form opens the predicate. Each condition below ends with ' and ', and
		// the last one is cut off before the closing bracket.
		StringBuilder strBld = new StringBuilder("//" + ele + "[");

		for (DevOTEAttributeSet item : attributeSet) {
			if (item.expr.equals("=")) {
				strBld.append(String.format("@%s='%s' and ", item.attrName,
						item.attrValue));
			} else if (item.expr.equals("!=")) {
				System.out.println("!=");
				strBld.append(String.format("@%s!='%s' and ", item.attrName,
						item.attrValue));
			} else if (item.expr.equals("ends-with")) {
				strBld.append(String
						.format("substring(@%1$s,string-length(@%1$s) - string-length('%2$s')+1)='%2$s' and ",
								item.attrName, item.attrValue));

			} else {
				// The remaining operators, contains and starts-with, are written as function
				// calls, so a contains item for class btn gives contains(@class,'btn').
				strBld.append(String.format("%s(@%s,'%s') and ", item.expr,
						item.attrName, item.attrValue));
			}
		}
		// drop the " and " left after the last condition
		if (attributeSet.length > 0)
			strBld.setLength(strBld.length() - " and ".length());
		// For tag input with equals name=q and contains class=btn, the result is //input[@name='q'
		// and contains(@class,'btn')].
		strBld.append("]");
		return By.xpath(strBld.toString());
	}
}

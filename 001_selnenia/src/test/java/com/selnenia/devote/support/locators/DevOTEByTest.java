/*
 * Opens one headless Chromium for the whole class on a temporary page and checks which element ids
 * each locator from DevOTEBy finds, joined with commas by ids. Inputs a, b and c carry the names
 * user-name, user-mail and mail-user, and only a and b have class x. The div d has the same name
 * as a, so every locator built for HTML.Tag.INPUT must leave d out. All tests share the static
 * driver, and closeBrowser quits it once after the last one.
 */
package com.selnenia.devote.support.locators;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import javax.swing.text.html.HTML;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/** Finds elements with the built locators in Debian's headless Chromium. */
public class DevOTEByTest {
	private static WebDriver driver;

	@BeforeClass
	public static void openPage() throws Exception {
		// The chromedriver and chromium paths are fixed, so both must be installed at these
		// locations.
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		driver = new ChromeDriver(new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless", "--no-sandbox",
				"--disable-gpu", "--disable-dev-shm-usage"));
		File page = File.createTempFile("page", ".html");
		page.deleteOnExit();
		Files.writeString(page.toPath(), "<html><body><input id=a name=user-name class=x><input id=b name=user-mail class=x>"
				+ "<input id=c name=mail-user><div id=d name=user-name></div></body></html>");
		driver.get(page.toURI().toString());
	}

	@AfterClass
	public static void closeBrowser() {
		driver.quit();
	}

	/**
	 * Gives "" when nothing is found, which the last assertion in attributesJoinsEveryCondition
	 * relies on.
	 */
	private static String ids(By by) {
		return driver.findElements(by).stream().map(e -> e.getAttribute("id")).collect(Collectors.joining(","));
	}

	/**
	 * A null set array passes straight through to DevOTEBy.attributes, as nullArgumentsAreRefused
	 * uses.
	 */
	private static String ids(DevOTEAttributeSet... set) {
		return ids(DevOTEBy.attributes(HTML.Tag.INPUT, set));
	}

	@Test
	public void attributeFindsWhatEachFilterMatches() {
		assertEquals("a", ids(DevOTEBy.attribute(HTML.Tag.INPUT, "name", "user-name", PropertyFilter.equals)));
		// notequals gives b,c but not d, although d's name also differs from a's: the tag limit
		// still applies.
		assertEquals("b,c", ids(DevOTEBy.attribute(HTML.Tag.INPUT, "name", "user-name", PropertyFilter.notequals)));
		// Worked: contains "er-" matches user-name and user-mail but not mail-user; startswith
		// "mail" and endswith "user" each leave only c.
		assertEquals("a,b", ids(DevOTEBy.attribute(HTML.Tag.INPUT, "name", "er-", PropertyFilter.contains)));
		assertEquals("c", ids(DevOTEBy.attribute(HTML.Tag.INPUT, "name", "mail", PropertyFilter.startswith)));
		assertEquals("c", ids(DevOTEBy.attribute(HTML.Tag.INPUT, "name", "user", PropertyFilter.endswith)));
	}

	@Test
	public void attributesJoinsEveryCondition() throws Exception {
		// Conditions combine with AND: startswith "user" keeps a and b, and id notequals "a" then
		// leaves b.
		assertEquals("b", ids(new DevOTEAttributeSet("name", "user", PropertyFilter.startswith),
				new DevOTEAttributeSet("id", "a", PropertyFilter.notequals)));
		assertEquals("a", ids(new DevOTEAttributeSet("name", "er-n", PropertyFilter.contains),
				new DevOTEAttributeSet("class", "x", PropertyFilter.equals)));
		// Two conditions may name the same attribute: contains "il" keeps b and c, and neither
		// name equals "mail" exactly, so both stay.
		assertEquals("b,c", ids(new DevOTEAttributeSet("name", "il", PropertyFilter.contains),
				new DevOTEAttributeSet("name", "mail", PropertyFilter.notequals)));
		assertEquals("b", ids(new DevOTEAttributeSet("name", "mail", PropertyFilter.endswith)));
		// endswith "mail" alone gives b, and adding class "y", which no element has, leaves
		// nothing.
		assertEquals("", ids(new DevOTEAttributeSet("name", "mail", PropertyFilter.endswith),
				new DevOTEAttributeSet("class", "y", PropertyFilter.equals)));
	}

	@Test
	public void nullArgumentsAreRefused() {
		assertThrows(IllegalArgumentException.class, () -> DevOTEBy.attribute(HTML.Tag.INPUT, null, "v", PropertyFilter.equals));
		assertThrows(IllegalArgumentException.class, () -> DevOTEBy.attribute(HTML.Tag.INPUT, "name", null, PropertyFilter.equals));
		// Passing null as the varargs argument hands attributes a null array, not an array holding
		// null.
		assertThrows(IllegalArgumentException.class, () -> DevOTEBy.attributes(HTML.Tag.INPUT, null));
	}
}

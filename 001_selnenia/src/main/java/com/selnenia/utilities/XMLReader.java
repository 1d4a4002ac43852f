/*
 * Reads and writes flat XML files whose entries are "add" elements with key and value attributes,
 * and optionally iteration and testcaseid attributes. Every call parses the file again with
 * external entities and external DTD loading turned off, so nothing is kept between calls. The two
 * getAttribute overloads return the value of the first matching entry: one matches key and
 * iteration, the other matches key alone. setAttribute uses hasEntry to choose between updating
 * the matching entries and appending a new one, then rewrites the whole file. Keys and iterations
 * always compare ignoring case.
 */
package com.selnenia.utilities;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLReader {
	/**
	 * Returns the value of the first "add" whose key and iteration both match ignoring case, or ""
	 * when nothing matches or the file is missing. A malformed file throws IOException.
	 */
	public static String getAttribute(String location, String key, String iteration) throws IOException {

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		String output = "";

		DocumentBuilder dBuilder;
		try {
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);

			dBuilder = dbFactory.newDocumentBuilder();
			if (new File(location).exists()) {

				Document doc = dBuilder.parse(new File(location));
				doc.getDocumentElement().normalize();
				NodeList nList = doc.getElementsByTagName("add");

				// Scans "add" elements anywhere in the tree, in document order. An absent
				// attribute reads as "", so an entry with no iteration matches only an empty
				// iteration, and a null key or iteration matches nothing. For example, key
				// "Status" with iteration "2" finds <add key="status" iteration="2" value="done"/>
				// and returns "done".
				for (int temp = 0; temp < nList.getLength(); temp++) {
					Node nNode = nList.item(temp);
					if (nNode.getNodeType() == Node.ELEMENT_NODE) {
						Element eElement = (Element) nNode;
						if (eElement.getAttribute("key").equalsIgnoreCase(key)
								&& eElement.getAttribute("iteration").equalsIgnoreCase(iteration)) {

							output = eElement.getAttribute("value");
							// Only this overload logs the match to standard output.
							System.out.println("Key : " + key + " Value : " + output);
							break;
						}
					}
				}

			}
		}

		catch (ParserConfigurationException e) {
			// setFeature throws ParserConfigurationException when the installed parser lacks one
			// of these features; the trace is printed and "" is returned, the same as for a
			// missing key.
			e.printStackTrace();
		} catch (SAXException e) {
			throw new IOException(e);
		}

		return output;
	}

	// getAttribute does not specify any iteration
	public static String getAttribute(String location, String key) throws IOException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		String output = "";
		DocumentBuilder dBuilder;
		try {
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			dBuilder = dbFactory.newDocumentBuilder();
			if (new File(location).exists()) {
				Document doc = dBuilder.parse(new File(location));
				doc.getDocumentElement().normalize();
				NodeList nList = doc.getElementsByTagName("add");

				// Iteration is not checked, so where a key has several iterations, the first one
				// in document order wins; Launchpad reads its arg file this way.
				for (int temp = 0; temp < nList.getLength(); temp++) {
					Node nNode = nList.item(temp);
					if (nNode.getNodeType() == Node.ELEMENT_NODE) {
						Element eElement = (Element) nNode;
						if (eElement.getAttribute("key").equalsIgnoreCase(key)) {

							output = eElement.getAttribute("value");
							break;

						}

					}

				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			// Malformed XML surfaces as IOException, while a missing file quietly returns "".
			throw new IOException(e);
		}
		return output;
	}

	// Entries are matched by key and iteration only; the testcase id is overwritten
	public static void setAttribute(String location, String key,
			String value, String iteration, String testcaseId) throws IOException {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;
		try {
			// Do not resolve external entities or DTDs
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docFactory.setExpandEntityReferences(false);
			docBuilder = docFactory.newDocumentBuilder();
			// A missing file is neither created nor written, and the call returns with no sign of
			// it.
			if (new File(location).exists()) {
				// Update the existing key or add a new one
				Document doc = docBuilder.parse(new File(location));
				// New and moved entries are appended to the document's first child, so the element
				// that holds the entries must come first in the file, before any comment or
				// processing instruction.
				Node runData = doc.getFirstChild();
				// An entry is updated whatever its value, an empty one included.
				if (hasEntry(doc, key, iteration)) {

					NodeList nList = doc.getElementsByTagName("add");
					// There is no break here, so every entry that matches key and iteration gets
					// the new value and testcase id.
					for (int temp = 0; temp < nList.getLength(); temp++) {
						Node nNode = nList.item(temp);
						if (nNode.getNodeType() == Node.ELEMENT_NODE) {
							Element eElement = (Element) nNode;
							if (eElement.getAttribute("key").equalsIgnoreCase(
									key)
									&& eElement.getAttribute("iteration").equalsIgnoreCase(
											iteration)) {
								
								// Setting an Attr node replaces any attribute with the same name,
								// so the old value is dropped.
								Attr attr2 = doc.createAttribute("value");
								attr2.setValue(value);
								eElement.setAttributeNode(attr2);
								
								Attr attr3 = doc.createAttribute("testcaseid");
								attr3.setValue(testcaseId);
								eElement.setAttributeNode(attr3);
								
								Attr attr4 = doc.createAttribute("iteration");
								if (iteration != null) {
								if (iteration.equalsIgnoreCase("")) {
									attr4.setValue("1");
								} else {
									attr4.setValue(iteration);
								}
							} else {
								attr4.setValue("1");
							}
						
								// DOM removes a node that is already in the tree from its old
								// place first, so this moves the updated entry to the end of the
								// first child.
								runData.appendChild(eElement);
								System.out.println("Updated "+ "Iteration : " + iteration + ", TestcaseId : " + testcaseId+", Key :  " + key + ", Value :" + value );

							}
						}
					}

				} else {
					// A new entry stores the key lower-cased and the iteration as given, or "1"
					// when it is null or empty. For example, key "Status" with iteration "2" and
					// no matching entry adds <add key="status" value=... testcaseid=...
					// iteration="2"/>, and reads still find it because keys match ignoring case.
					Element add = doc.createElement("add");

					Attr attr1 = doc.createAttribute("key");
					attr1.setValue(key.toLowerCase());
					add.setAttributeNode(attr1);

					Attr attr2 = doc.createAttribute("value");
					attr2.setValue(value);
					add.setAttributeNode(attr2);
					
					Attr attr3 = doc.createAttribute("testcaseid");
					attr3.setValue(testcaseId);
					add.setAttributeNode(attr3);
					
					Attr attr4 = doc.createAttribute("iteration");
					if (iteration != null) {
						if (iteration.equalsIgnoreCase("")) {
							attr4.setValue("1");
						} else {
							attr4.setValue(iteration);
						}
					} else {
						attr4.setValue("1");
					}
					add.setAttributeNode(attr4);

					runData.appendChild(add);
					
					System.out.println("Added "+ "Iteration : " + iteration + ", TestcaseId : " + testcaseId+", Key :  " + key + ", Value :" + value );
				}

				// write the content into xml file
				TransformerFactory transformerFactory = TransformerFactory
						.newInstance();
				// The whole DOM, untouched entries included, is written back with default
				// transformer settings.
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				// Overwrites the file in place; a malformed file is left unchanged and, like a failed
				// write, throws IOException.
				StreamResult result = new StreamResult(new File(location));
				transformer.transform(source, result);
			}
		} catch (SAXException e) {
			throw new IOException(e);
		} catch (TransformerConfigurationException e) {
			// A transformer that cannot be built is only printed: the file stays as it was and the
			// call returns normally.
			e.printStackTrace();
		} catch (TransformerException e) {
			throw new IOException(e);
		} catch (ParserConfigurationException e) {
			// An unsupported parser feature is likewise only printed, and nothing is read or
			// written.
			e.printStackTrace();
		}

	}

	// Whether an "add" with this key and iteration exists, matched as getAttribute matches them
	private static boolean hasEntry(Document doc, String key, String iteration) {
		NodeList nList = doc.getElementsByTagName("add");
		for (int temp = 0; temp < nList.getLength(); temp++) {
			// getElementsByTagName yields only elements, so this cast holds.
			Element eElement = (Element) nList.item(temp);
			if (eElement.getAttribute("key").equalsIgnoreCase(key)
					&& eElement.getAttribute("iteration").equalsIgnoreCase(iteration)) {
				return true;
			}
		}
		return false;
	}

}

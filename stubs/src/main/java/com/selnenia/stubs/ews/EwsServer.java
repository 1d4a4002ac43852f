/*
 * Each POST to the service path is parsed as a SOAP envelope and dispatched, under the server's
 * lock, by the first element of its Body. The answer holds one response message for each requested
 * folder or item. All mail lives in two maps, one by folder id and one by item id, and both grow
 * for as long as the process runs.
 */
package com.selnenia.stubs.ews;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for an Exchange server's web services (EWS), which cannot run here. It serves
 * https://exchange.example/EWS/Exchange.asmx on 127.0.0.1 port 443 (a caller's JVM maps the name
 * with -Djdk.net.hosts.file=stubs/hosts) with a key pair made by keytool when it starts. It keeps
 * the mail it is sent in memory and answers the four operations that the library causes:
 * GetFolder (a mailbox's Inbox), CreateItem (send and save a copy), FindItem (with an optional
 * restriction on one field: a substring of a text field, or a date equal to a given one) and
 * GetItem. Sign-in is not rebuilt: no credentials are asked for.
 */
public class EwsServer {
	private static final String TYPES = "http://schemas.microsoft.com/exchange/services/2006/types";
	private static final String MESSAGES = "http://schemas.microsoft.com/exchange/services/2006/messages";
	private static final String SENT_ITEMS = "sentitems";

	/** One stored message; each delivery and each saved copy is a message of its own. */
	private static final class Message {
		final String id;
		final String subject;
		final String body;
		final String displayTo;
		final String created;

		Message(String id, String subject, String body, String displayTo, String created) {
			this.id = id;
			this.subject = subject;
			this.body = body;
			this.displayTo = displayTo;
			this.created = created;
		}

		String field(String fieldUri) {
			switch (fieldUri) {
			case "item:Subject":
				return subject;
			case "item:Body":
				return body;
			case "item:DisplayTo":
				return displayTo;
			case "item:DisplayCc":
				// In this stub Cc recipients are never stored, so DisplayCc is always empty,
				// unlike Exchange, which gives the item's Cc names.
				return "";
			case "item:DateTimeReceived":
			case "item:DateTimeSent":
				return created;
			default:
				throw new IllegalArgumentException("Unsupported field " + fieldUri);
			}
		}
	}

	/** Folder id ("inbox:" or "sentitems:" followed by the address) to its messages, oldest first. */
	private final Map<String, List<Message>> folders = new LinkedHashMap<String, List<Message>>();
	private final Map<String, Message> items = new LinkedHashMap<String, Message>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private HttpsServer server;

	public static void main(String[] args) throws Exception {
		new EwsServer().start();
		System.out.println("EWS stand-in serving https://exchange.example/EWS/Exchange.asmx on 127.0.0.1:443");
	}

	public void start() throws Exception {
		File dir = Files.createTempDirectory("ews-stand-in").toFile();
		File keyStoreFile = new File(dir, "exchange.p12");
		String password = "stand-in";
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
				"exchange", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=exchange.example", "-ext",
				"san=dns:exchange.example", "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass",
				password, "-keypass", password).inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool could not make the key pair");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			keyStore.load(in, password.toCharArray());
		}
		keyStoreFile.delete();
		dir.delete();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/EWS/Exchange.asmx", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()));
			Element operation = firstChild((Element) request.getElementsByTagNameNS("*", "Body").item(0), null);
			String name = operation.getLocalName();
			String messages;
			synchronized (this) {
				switch (name) {
				case "GetFolder":
					messages = getFolder(operation);
					break;
				case "CreateItem":
					messages = createItem(operation);
					break;
				case "FindItem":
					messages = findItem(operation);
					break;
				case "GetItem":
					messages = getItem(operation);
					break;
				default:
					throw new IllegalArgumentException("Unsupported operation " + name);
				}
			}
			reply = envelope("<m:" + name + "Response><m:ResponseMessages>" + messages + "</m:ResponseMessages></m:" + name
					+ "Response>");
		} catch (Exception e) {
			status = 500;
			reply = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></s:Fault>");
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private String getFolder(Element operation) {
		StringBuilder messages = new StringBuilder();
		for (Element folderId : children(firstChild(operation, "FolderIds"))) {
			Element mailbox = firstChild(folderId, "Mailbox");
			String id = folderId.getAttribute("Id") + ":" + (mailbox == null ? "" : text(firstChild(mailbox, "EmailAddress")));
			// Folder ids here are readable text such as the distinguished name followed by the
			// address. Exchange instead returns opaque encoded ids.
			messages.append(success("GetFolder", "<m:Folders><t:Folder><t:FolderId Id=\"" + escape(id)
					+ "\"/><t:TotalCount>" + folder(id).size() + "</t:TotalCount></t:Folder></m:Folders>"));
		}
		return messages.toString();
	}

	private String createItem(Element operation) {
		String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
		StringBuilder messages = new StringBuilder();
		for (Element message : children(firstChild(operation, "Items"))) {
			List<String> recipients = new ArrayList<String>();
			Element to = firstChild(message, "ToRecipients");
			for (Element mailbox : to == null ? new ArrayList<Element>() : children(to)) {
				recipients.add(text(firstChild(mailbox, "EmailAddress")));
			}
			String subject = text(firstChild(message, "Subject"));
			String body = text(firstChild(message, "Body"));
			String displayTo = String.join("; ", recipients);
			for (String recipient : recipients) {
				store("inbox:" + recipient, subject, body, displayTo, now);
			}
			// The signed-in sender is not known, so the copies are kept in the server's Sent Items.
			if (operation.getAttribute("MessageDisposition").equals("SendAndSaveCopy")) {
				store(SENT_ITEMS + ":", subject, body, displayTo, now);
			}
			messages.append(success("CreateItem", "<m:Items/>"));
		}
		return messages.toString();
	}

	private void store(String folderId, String subject, String body, String displayTo, String time) {
		Message message = new Message("item-" + nextId.getAndIncrement(), subject, body, displayTo, time);
		items.put(message.id, message);
		folder(folderId).add(message);
	}

	private String findItem(Element operation) {
		Element view = firstChild(operation, "IndexedPageItemView");
		// This stub ignores the view's Offset attribute and always pages from the first match,
		// unlike EWS, which starts at the given offset.
		int max = view == null ? Integer.MAX_VALUE : Integer.parseInt(view.getAttribute("MaxEntriesReturned"));
		Element restriction = firstChild(operation, "Restriction");
		Element test = restriction == null ? null : firstChild(restriction, null);
		String fieldUri = test == null ? null : firstChild(test, "FieldURI").getAttribute("FieldURI");
		String value = test == null ? null : ((Element) test.getElementsByTagNameNS(TYPES, "Constant").item(0)).getAttribute("Value");
		// As on Exchange, a substring test takes text fields only; a date is compared as a whole.
		boolean date = fieldUri != null && fieldUri.startsWith("item:DateTime");
		if (test != null && !test.getLocalName().equals(date ? "IsEqualTo" : "Contains")) {
			throw new IllegalArgumentException(test.getLocalName() + " is not supported on " + fieldUri);
		}
		Instant when = date ? OffsetDateTime.parse(value).toInstant() : null;
		String part = value == null ? null : value.toLowerCase();
		StringBuilder messages = new StringBuilder();
		for (Element folderId : children(firstChild(operation, "ParentFolderIds"))) {
			List<Message> found = new ArrayList<Message>();
			for (Message message : folder(folderId.getAttribute("Id"))) {
				if (test == null || (date ? Instant.parse(message.field(fieldUri)).equals(when)
						: message.field(fieldUri).toLowerCase().contains(part))) {
					found.add(message);
				}
			}
			StringBuilder listed = new StringBuilder();
			for (Message message : found.subList(0, Math.min(max, found.size()))) {
				listed.append("<t:Message><t:ItemId Id=\"" + message.id + "\"/><t:Subject>" + escape(message.subject)
						+ "</t:Subject></t:Message>");
			}
			messages.append(success("FindItem", "<m:RootFolder TotalItemsInView=\"" + found.size() + "\" IncludesLastItemInRange=\""
					+ (max >= found.size()) + "\"><t:Items>" + listed + "</t:Items></m:RootFolder>"));
		}
		return messages.toString();
	}

	private String getItem(Element operation) {
		StringBuilder messages = new StringBuilder();
		for (Element itemId : children(firstChild(operation, "ItemIds"))) {
			Message message = items.get(itemId.getAttribute("Id"));
			if (message == null) {
				messages.append("<m:GetItemResponseMessage ResponseClass=\"Error\"><m:MessageText>The specified object was not found in the store.</m:MessageText>"
						+ "<m:ResponseCode>ErrorItemNotFound</m:ResponseCode><m:DescriptiveLinkKey>0</m:DescriptiveLinkKey><m:Items/></m:GetItemResponseMessage>");
				continue;
			}
			messages.append(success("GetItem", "<m:Items><t:Message><t:ItemId Id=\"" + message.id + "\"/><t:Subject>"
					+ escape(message.subject) + "</t:Subject><t:Body BodyType=\"Text\">" + escape(message.body)
					+ "</t:Body><t:DateTimeReceived>" + message.created + "</t:DateTimeReceived><t:DateTimeSent>" + message.created
					+ "</t:DateTimeSent><t:DateTimeCreated>" + message.created + "</t:DateTimeCreated><t:DisplayCc></t:DisplayCc><t:DisplayTo>"
					+ escape(message.displayTo) + "</t:DisplayTo><t:HasAttachments>false</t:HasAttachments></t:Message></m:Items>"));
		}
		return messages.toString();
	}

	private List<Message> folder(String folderId) {
		return folders.computeIfAbsent(folderId.toLowerCase(), id -> new ArrayList<Message>());
	}

	private static String success(String operation, String content) {
		return "<m:" + operation + "ResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode>" + content
				+ "</m:" + operation + "ResponseMessage>";
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:m=\"" + MESSAGES + "\" xmlns:t=\"" + TYPES + "\"><s:Header/><s:Body>" + body + "</s:Body></s:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				children.add((Element) node);
			}
		}
		return children;
	}

	/** The first child element with this local name, or the first child element when name is null. */
	private static Element firstChild(Element parent, String name) {
		for (Element child : children(parent)) {
			if (name == null || child.getLocalName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	private static String text(Element element) {
		return element == null ? "" : element.getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

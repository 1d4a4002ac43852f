/*
 * Sends one plain-text message over Exchange Web Services; main runs a single send with fixed
 * sample arguments and prints any failure.
 */
package com.selnenia.utilities.mail;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.property.complex.MessageBody;

public class SendMail {

	public static void sendMail(String email, String password, String domain, String subject, String messageBody,
			String recipients) throws Exception {
		ExchangeService service = Utility.connectToExchange(email, password, domain);

		// Create the email message.
		EmailMessage msg = new EmailMessage(service);
		msg.setSubject(subject);
		msg.setBody(MessageBody.getMessageBodyFromText(messageBody));

		// Add recipients
		msg.getToRecipients().add(recipients);
		// The whole recipients string becomes one To entry. The message is sent and a copy is
		// stored in the sender's Sent Items before the service is closed.
		msg.sendAndSaveCopy();
		service.close();

		System.out.println("done");
	}

	public static void main(String[] args) {
		try {
			sendMail("Sample_User", "", "Americas", "Test Message", "Sending Message using EWS API", "recipient@mail.example");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Builds an ExchangeService with username, password and domain credentials for one fixed endpoint.
 * Both mail classes obtain it here and close it themselves.
 */
package com.selnenia.utilities.mail;

import java.net.URI;
import java.net.URISyntaxException;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.credential.ExchangeCredentials;
import microsoft.exchange.webservices.data.credential.WebCredentials;

public class Utility {

	public static ExchangeService connectToExchange(String email, String password, String domain) throws URISyntaxException {
		ExchangeService service = new ExchangeService();
		ExchangeCredentials credentials = new WebCredentials(email, password, domain);
		// The fixed URL sends every caller to the same server, and building it is the only source
		// of the declared URISyntaxException.
		service.setUrl(new URI("https://exchange.example/EWS/Exchange.asmx"));
		service.setCredentials(credentials);
		return service;
	}
}

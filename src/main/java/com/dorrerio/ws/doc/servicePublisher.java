/*
 * Publishes the document service on loopback port 9999, matching the client's WSDL address.
 */
package com.dorrerio.ws.doc;

import javax.xml.ws.Endpoint;

public class servicePublisher {
	public static void main(String[] args) {
		Endpoint.publish("http://127.0.0.1:9999/ws/MyService",
				new MyServiceImpl());
	}
}

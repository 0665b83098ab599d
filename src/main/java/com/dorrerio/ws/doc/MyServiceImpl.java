/*
 * Implements the document-style service by prefixing the caller's text with a fixed label.
 */
package com.dorrerio.ws.doc;

import javax.jws.WebService;

@WebService(endpointInterface = "com.dorrerio.ws.doc.MyService")
public class MyServiceImpl implements MyService {
	@Override
	public String getMessage(String msg) {
		return "Service Type - Big document type web service" + " : " + msg;
	}
}

/*
 * Declares a document-style SOAP service contract with one string-returning operation.
 */
package com.dorrerio.ws.doc;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT)
public interface MyService {
	@WebMethod
	public String getMessage(String msg);
}

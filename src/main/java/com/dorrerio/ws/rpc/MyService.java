/*
 * Declares an RPC-style SOAP service contract with one string-returning operation.
 */
package com.dorrerio.ws.rpc;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService
@SOAPBinding(style=SOAPBinding.Style.RPC)
public interface MyService {
	@WebMethod
	public String getMessage(String msg);
}

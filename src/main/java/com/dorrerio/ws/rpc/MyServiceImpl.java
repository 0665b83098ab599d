/*
 * Implements the RPC-style service by appending the caller's text after a fixed label.
 */
package com.dorrerio.ws.rpc;

import javax.jws.WebService;

@WebService(endpointInterface = "com.dorrerio.ws.rpc.MyService")
public class MyServiceImpl implements MyService {
	@Override
	public String getMessage(String msg) {
		return "Service Type - Big RPC type web service"+ " :  " + msg;
	}
}

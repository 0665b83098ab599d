/*
 * Publishes the RPC service on loopback port 8888, the address the client fetches its WSDL from,
 * and prints any publish failure.
 */
package com.dorrerio.ws.rpc;

import javax.xml.ws.Endpoint;

public class servicePublisher {
	public static void main(String[] args) {
		Endpoint ep = null;
		try
		{
			ep = Endpoint.publish("http://127.0.0.1:8888/ws/MyService", new MyServiceImpl());
		}catch(Exception ex)
		{
			ex.printStackTrace();
			try
			{
			  if (ep != null)
			    ep.stop();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}

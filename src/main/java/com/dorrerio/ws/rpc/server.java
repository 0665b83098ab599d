/*
 * Publishes the RPC service at a caller-chosen host and port, keeping the endpoint so destroy can
 * stop it.
 */
package com.dorrerio.ws.rpc;

import javax.xml.ws.Endpoint;

public class server {
	public static Endpoint ep = null;
	// publishes the service at http://<serverIp>:<ServerPort>/ws/MyService
	public static void start(String serverIp, String ServerPort) 
	{
		// Publish failures are printed rather than thrown, leaving ep unchanged.
		try
		{
			String address = "http://"+serverIp+":"+ServerPort+"/ws/MyService";
			ep = Endpoint.publish(address,new MyServiceImpl());
			System.out.println("server for Rpc started");
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void destroy()
	{
		try
		{
		  ep.stop();
		}catch(Throwable t)
		{
		   t.printStackTrace();
		}
	}
}

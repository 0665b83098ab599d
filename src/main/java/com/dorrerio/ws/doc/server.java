/*
 * Publishes the document service at a caller-chosen host and port, and stops it in destroy.
 */
package com.dorrerio.ws.doc;

import javax.xml.ws.Endpoint;

public class server {
	public static Endpoint endpoint = null;
	// publishes the service at http://<serverIp>:<ServerPort>/ws/MyService
	public static void start(String serverIp, String ServerPort) 
	{
		String address = "http://"+serverIp+":"+ServerPort+"/ws/MyService";
		// Kept in the static field so destroy can later stop this endpoint.
		endpoint = Endpoint.publish(address,new MyServiceImpl());
		System.out.println("server for soap server started");
	}
	public void destroy()
	{
		try
		{
		  endpoint.stop();
		}catch(Throwable t)
		{
		   t.printStackTrace();
		}
	}
}

package com.dorrerio.ws.rpc;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class MyServiceClient {
	public static void main(String[] args) 
	{
		URL url = null;
		try
		{
			// Port 8888 matches the rpc servicePublisher address.
			url = new URL("http://127.0.0.1:8888/ws/MyService?wsdl");
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// The QName must match the service name and namespace in the fetched WSDL; the namespace
		// comes from the implementation's package.
		QName qname = new QName("http://rpc.ws.dorrerio.com/", "MyServiceImplService");
		// service interface accessible like this
		Service service = Service.create(url, qname);
		MyService myService = service.getPort(MyService.class);
		System.out.println("Hello brother" + " - " + myService.getMessage("Jordan"));
	}
}

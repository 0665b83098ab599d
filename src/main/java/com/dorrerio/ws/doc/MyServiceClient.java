package com.dorrerio.ws.doc;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class MyServiceClient {
	public static void main(String[] args) throws MalformedURLException {
		URL url = new URL("http://127.0.0.1:9999/ws/MyService?wsdl");
		// The QName must match the service name and namespace in the fetched WSDL, or
		// Service.create throws; the namespace comes from the implementation's package.
		QName qname = new QName("http://doc.ws.dorrerio.com/", "MyServiceImplService");
		// service interface accessible like this
		Service service = Service.create(url, qname);
		MyService myService = service.getPort(MyService.class);
		System.out.println("Hello brother" + " - " + myService.getMessage("Jordan"));
	}
}

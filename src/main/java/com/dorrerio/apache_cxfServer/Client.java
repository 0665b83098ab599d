/*
 * Calls the sayHi operation of a HelloWorld SOAP service at a host and port given by the caller,
 * and returns the reply. callHelloWorld first passes the host to Config.checkHost and then sets
 * JVM-wide system properties. It then builds a CXF JAX-WS proxy for IHelloWorld and makes exactly
 * one call through it.
 */
package com.dorrerio.apache_cxfServer;

import java.util.Properties;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class Client 
{
     public String callHelloWorld(String serverIP, String ServerPort)
     {
                   com.dorrerio.nsecom.Config.checkHost(serverIP);
                   Properties props = System.getProperties();
             
                   //Keep CXF on its secure (Woodstox) parser; use the JDK HTTP handler
             
                   props.setProperty("org.apache.cxf.stax.allowInsecureParser", "false");
                   props.setProperty("UseSunHttpHandler", "true");
                   // These properties belong to the whole process, so they also apply to every
                   // other CXF client or server running in the same JVM.
                   System.setProperties(props); 
                 
                   JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
                   factory.setServiceClass(IHelloWorld.class);
                   // The address is built by plain concatenation, so a null port becomes the text
                   // null inside the address.
                   String address = "http://"+serverIP+":"+ServerPort+"/HelloWorld";
                   factory.setAddress(address);
                   IHelloWorld iHelloWorld = (IHelloWorld) factory.create();
                   
                   System.out.println("invoke webservice...");
                   String s = iHelloWorld.sayHi("Alex");
                   
                   return s;
    }
  
}

/*
 * Publishes HelloWorldImpl as a JAX-WS endpoint at the given host and port, then keeps the calling
 * thread occupied while the endpoint serves. start sets the CXF system properties first, and then
 * the private constructor builds and creates the endpoint. CXF serves requests on its own threads,
 * so after setup start only sleeps.
 */
package com.dorrerio.apache_cxfServer;

import java.util.Properties;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public class Server 
{
    
    private Server(String serverip, String port)
    {
                   IHelloWorld helloWorld = new HelloWorldImpl();
            
                   JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
                   factory.setServiceClass(IHelloWorld.class);
                   String address = "http://"+serverip+":"+port+"/HelloWorld";
                   factory.setAddress(address);
                   factory.setServiceBean(helloWorld);
                   // create() binds and starts the endpoint; the Server object built around it is
                   // not kept anywhere.
                   factory.create();
    }
    
    public static void start(String serverip, String port) throws InterruptedException
    {
                try
                {
                Properties props = System.getProperties();
             
                //Keep CXF on its secure (Woodstox) parser; use the JDK HTTP handler
             
                props.setProperty("org.apache.cxf.stax.allowInsecureParser", "false");
                props.setProperty("UseSunHttpHandler", "true");
                System.setProperties(props); 
             
                    new Server(serverip,port);
                    System.out.println("Server ready...");
                     
                    // Sleeps 25000000 ms, about seven hours, to hold start in place; an interrupt
                    // ends it early through the catch below.
                    Thread.sleep(25000000);
                    System.out.println("Server exit...");
                }
                catch(Exception e)
                {
                    System.out.println("port provided is already in use,Please provide some other port"+e);
                }

    }
  
}

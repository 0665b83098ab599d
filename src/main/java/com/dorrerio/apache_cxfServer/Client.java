package com.dorrerio.apache_cxfServer;

import java.util.Properties;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class Client 
{
     public String function(String serverIP, String ServerPort)
     {
                   Properties props = System.getProperties();
             
                   //Below two properties need to be set for apache server
             
                   props.setProperty("org.apache.cxf.stax.allowInsecureParser", "1");
                   props.setProperty("UseSunHttpHandler", "true");
                   System.setProperties(props); 
                 
                   JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
                   factory.setServiceClass(IHelloWorld.class);
                   String address = "http://"+serverIP+":"+ServerPort+"/HelloWorld";
                   factory.setAddress(address);
                   IHelloWorld iHelloWorld = (IHelloWorld) factory.create();
                   
                   System.out.println("invoke webservice...");
                   String s = iHelloWorld.sayHi("Alex");
                   
                   return s;
    }
  
}

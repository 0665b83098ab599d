/*
 * Serves the IHelloWorld web service contract and answers sayHi with "Hello " followed by the
 * given text.
 */
package com.dorrerio.apache_cxfServer;

import javax.jws.WebService;

@WebService(endpointInterface = "com.dorrerio.apache_cxfServer.IHelloWorld")
public class HelloWorldImpl implements IHelloWorld
{
    public String sayHi(String text)
    {
        return "Hello " + text;
    }
}

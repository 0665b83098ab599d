/*
 * Service contract shared by Server and every client proxy; the single argument is sent as text.
 */
package com.dorrerio.apache_cxfServer;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface IHelloWorld 
{
    String sayHi(@WebParam(name="text") String text);
}

/*
 * Servlet whose GET starts a CXF JAX-RS server for CalcREST at the same base address the Calc
 * client servlets call. A SingletonResourceProvider makes one CalcREST instance serve every
 * request.
 */
package com.dorrerio.apache_cxfServer_rest;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxrs.lifecycle.SingletonResourceProvider;

public class CalcRESTStartUp extends HttpServlet{

	public void doGet(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException
	  {
		 
	    JAXRSServerFactoryBean sf = new JAXRSServerFactoryBean();
	    sf.setResourceClasses(CalcREST.class);
	    sf.setResourceProvider(CalcREST.class, 
	                            new SingletonResourceProvider(new CalcREST()));
	    sf.setAddress("http://localhost:9991/calcrest/addp/");
	    // Each GET runs this setup again; no server started earlier is stored or checked first.
	    sf.create();
	    System.out.println("CXF rest server has started");
	  }
	
}

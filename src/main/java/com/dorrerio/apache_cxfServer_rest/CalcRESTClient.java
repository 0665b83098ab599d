/*
 * Servlet that adds 112 and 34 through the REST calculator with a blocking GET and writes the
 * plain-text reply to the response. The request goes to the base URI followed by calc/add/112/34.
 */
package com.dorrerio.apache_cxfServer_rest;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.jaxrs.client.WebClient;

public class CalcRESTClient extends HttpServlet
{
	static final String REST_URI = "http://localhost:9991/calcrest/addp/";
	static final String ADD_PATH = "calc/add";
	static final String SUB_PATH = "calc/sub";
	static final String MUL_PATH = "calc/mul";
	static final String DIV_PATH = "calc/div";
	
	
	 public void doGet(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException
	  {
	    int a = 112;
	    int b = 34;
	    
	    ServletOutputStream os = res.getOutputStream();
	    
	    WebClient plainAddClient = WebClient.create(REST_URI);
	    plainAddClient.path(ADD_PATH).path(a+"/"+b).accept(MediaType.TEXT_PLAIN);
		
	    // This is a synchronous call; a failure here is not caught and leaves doGet.
	    String s = plainAddClient.get(String.class);
	    
	    // getBytes encodes with the platform default charset.
	    byte[] data = s.getBytes();
	    
	    os.write(data);
	   
	    System.out.println(data);
	  }
	 
	
}

/*
 * Servlet that asks the REST calculator to add 132 and 34 asynchronously and writes the result to
 * the response. A single async GET reports through an InvocationCallback and also returns a
 * Future. doGet then blocks on that Future, so both the callback and the blocking path write to
 * the same output stream.
 */
package com.dorrerio.apache_cxfServer_rest;

import java.io.IOException;
import java.util.concurrent.Future;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.jaxrs.client.WebClient;

public class CalcCallbackRESTClient extends HttpServlet
{
	static final String REST_URI = "http://localhost:9991/calcrest/addp/";
	static final String ADD_PATH = "calc/add";
	static final String SUB_PATH = "calc/sub";
	static final String MUL_PATH = "calc/mul";
	static final String DIV_PATH = "calc/div";
	
	
	 public void doGet(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException
	  {
	    int a = 132;
	    int b = 34;
	    
	    // Declared final so the anonymous callback, which may run on another thread, can use it.
	    final ServletOutputStream os = res.getOutputStream();
	    
	    WebClient plainAddClient = WebClient.create(REST_URI);
	    // The path becomes the base URI followed by calc/add/132/34, and the request accepts plain
	    // text.
	    plainAddClient.path(ADD_PATH).path(a+"/"+b).accept(MediaType.TEXT_PLAIN);
		
		InvocationCallback<String> addCallback = new InvocationCallback<String>() 
		{
			@Override
			public void completed(String response)
		    {
				response = "The sum is -"+response;
		        
				try{
		    		byte [] data = response.getBytes();
		      		os.write(data);
				}
				catch (Exception ex)
		    	{     
				   ex.printStackTrace();          
				}
		    }
		
		    public void failed(Throwable error)
		    {
		    	String response = "it has been failed ";
		    	try{
		    		byte [] data = response.getBytes();
		      		os.write(data);
				}
				catch (Exception ex)
		    	{     
				   ex.printStackTrace();          
				}
		    } 
		   };
		 
		   Future<String> future = plainAddClient.async().get(addCallback);
		   
		   // Blocking
		   try {     
		       // Blocks until the reply arrives. On success the result is written both here and in
		       // completed, so the body can hold it twice, in an order this code does not fix.
		       String resp = future.get();
		       byte [] data = resp.getBytes();
		       os.write(data);
		    }catch (Exception ex) {     
		       ex.printStackTrace();          
		    }  
		   
		   System.out.println("successfully Exceuted -CalcCallbackRESTClient");
	  }
	
}

/*
 * Demonstrates recursion driven by shared static state. method1 sets the target Count, resets
 * counter to 1 and calls method2, which raises counter and calls itself until counter reaches
 * Count. The servlet's doGet does not take part; it sets an HTML content type, writes a heading
 * and redirects to Recursive.jsp.
 */
package com.dorrerio.nsecom;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class Recursive_Call
 */

public class Recursive_Call extends HttpServlet {
	private static final long serialVersionUID = 1L;
	public static HashMap<String,String> hm = new HashMap<String,String>();
	public static int counter = 1;
	public static int Count;
	
	 /**
	  * Synchronized on the class, so two method1 calls do not interleave their resets of counter
	  * and Count.
	  */
	 public static synchronized void method1(int count)throws InterruptedException 
	 {
		 Count = count;
		 counter = 1;
		 hm.put("1", "Method1");
		 System.out.println("Count = " + Count);
		 method2();
	 }

	 public static void method2() 
	 {
		 	if(hm != null)
	        {
	                // Each nested call advances the shared counter, so every level's loop runs at
	                // most once. Example: Count 3 raises counter to 2 and then 3 across three
	                // levels of method2, after which each level sees counter equal to Count and
	                // returns. A Count of 1 or less makes no recursive call.
	                while( counter < Count)
	                {
	               	 System.out.println("Method 2 call");
	               	 counter++;
	               	 System.out.println("Counter = "+counter);
	               	 System.out.println("Count = "+Count);
	                	method2();
	                	
	                }
	                return;
	        }
	 }
	 protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	    {
		 response.setContentType("text/html");
	        PrintWriter out = response .getWriter();
		 out.println("<h1> hi this is demo servlet</h1>");
		 System.out.println("calling doGet of servlet and sendRedirect to cpu.jsp");
		    response.sendRedirect("Recursive.jsp");
	    }
}

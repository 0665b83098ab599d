/*
 * Serves a form with a city selector, server fields and four sleep durations. When a city is
 * submitted, doGet calls getData, which runs ClassF's four sleep methods one after another on the
 * request thread and then writes "OK". When no city is given, the form is returned and a fixed
 * series of ClassE and ClassD demo methods print to standard output. POST and main both reach the
 * same logic.
 */
package com.dorrerio.test;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class StartServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	/**
	 * The select named city always sends one of its option values on submit, so a submitted form
	 * always takes the getData path. The sleep fields arrive as empty strings when left blank,
	 * which makes ClassF skip those sleeps.
	 */
	private static final String html = "<head><meta http-equiv=\"Content-Type\" content=\"text/html; " 
			+ "charset=ISO-8859-1\"><title>Weather Lookup</title></head><body><html><body><center><b>" 
			+ "DORRERIO SYSTEMS</b> </br><form name=\"input\" method=\"get\"><select name=\"city\" id=\"city\">"
			+"<option value=\"2502265\">Compass</option><option value=\"2442047\">Astar</option></select>"
			+"</br>"
			+ "ServerIp: <input type=\"text\" name=\"serverIp\" />"
			+ "Port: <input type=\"text\" name=\"serverPort\" /></br><br>"
			+"<table border=\"2\"><th colspan = \"2\"><tr><td><b><center>METHOD MONITORING </center></td></tr></th>"
			+"<tr><td>Sleep MethodA for : <input type=\"text\" name=\"sleep1\" /></td></tr>"
			+"<tr><td>Sleep MethodB for : <input type=\"text\" name=\"sleep2\" /></td></tr>"
			+"<tr><td>Sleep MethodC for : <input type=\"text\" name=\"sleep3\" /></td></tr>"
			+"<tr><td>Sleep MethodD For : <input type=\"text\" name=\"sleep4\" /></td></tr></table>" 
			+ "<input type=\"submit\" value=\"Submit\" /></form></center></body></html>";
	
	/** A static reference for Logger */
	static Logger log = Logger.getLogger(StartServlet.class);

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
			{
				// The isDebugEnabled check skips building the debug message when debug logging is
				// off.
				if(log.isDebugEnabled()) log.debug("doGet Method start.");			
					String cityParam = request.getParameter("city");
					String serverIp = request.getParameter("serverIp");
					String serverPort = request.getParameter("serverPort");
					String sleepA = request.getParameter("sleep1");
					String sleepB = request.getParameter("sleep2");
					String sleepC = request.getParameter("sleep3");
					String sleepD = request.getParameter("sleep4");
					System.out.println("city ="+cityParam + " server ip = " + serverIp + " port = " + serverPort + "sleepA = " + sleepA + "sleepB = " + sleepB + "sleepC ="+sleepC +"sleepD ="+sleepD);
					// This tests only whether city is present; its value is not checked here.
					if (null != cityParam) 
					{
						ServletOutputStream sout = response.getOutputStream();
						// The response is written only after all four sleeps finish, so the delay
						// is their total: "2","2","2","2" gives about 8 ms.
						sout.print(getData(cityParam,serverIp,serverPort,sleepA,sleepB,sleepC,sleepD));
					} 
					else 
					{
						ServletOutputStream sout = response.getOutputStream();
						sout.print(html);
						// These demo calls write only to standard output; the browser still
						// receives just the form.
						ClassE obj = new ClassE();
						obj.displayMsg();
	                    	
						ClassD obj2 = new ClassD();
						obj2.ackMsg();
						obj2.replyMsg();
						obj2.subTract();
						obj2.add();
						obj2.multiple();
						obj2.divison();
						// ClassD inherits sqr from ClassC, so this prints a*b = 12, not ClassE's
						// 16.
						obj2.sqr();
						obj2.giveName();
						obj2.askName();
						obj2.showName();
						obj2.confirmName();
						obj2.showAll();
						obj2.showOnlyFew();
						obj2.showVeryFew();
						obj2.showFew();
						obj2.showOne();
					}
				 
			}

	
	/**
	 * Runs the sleeps in the fixed order A, B, C, D. Because each ClassF method catches its own
	 * exceptions, a bad or null value in one does not stop the others, and the method always
	 * returns "OK".
	 */
	public String getData(String city,String serverIp,String serverPort,String sleepA,String sleepB,String sleepC,String sleepD) 
	{
			                        ClassF objF = new ClassF();
			                    	objF.sleepMethodAForSecs(sleepA);
									objF.sleepMethodBForSecs(sleepB);
									objF.sleepMethodCForSecs(sleepC);
									objF.sleepMethodDForSecs(sleepD);

									System.out.println(" ONS");
									new ClassE();
                                     
									return "OK";		
	}
	
	/**
	 * POST logs its own debug line and then follows the GET path.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
	{
			if(log.isDebugEnabled()) log.debug("doPost Method start.");
				doGet(request, response);
	}

	/**
	 * Calls getData directly with four 2 ms sleeps, without a servlet container, and discards the
	 * returned "OK".
	 */
	public static void main(String[] args) 
	{
			if(log.isDebugEnabled()) log.debug("doPost Method start.");
	        StartServlet service = new StartServlet();
	        service.getData("2502265","127.0.0.1","7892","2","2","2","2");
	}
}

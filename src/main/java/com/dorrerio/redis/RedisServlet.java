/*
 * Shows a form asking for a Redis host and port, and on submission runs RedisTest.testRedis
 * against that address and prints its result as the response body. The host first goes through
 * com.dorrerio.nsecom.Config.checkHost, and any exception along the way is rethrown as a
 * ServletException.
 */
package com.dorrerio.redis;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedisServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

  private static final String html = "<head><meta http-equiv=\"Content-Type\" content=\"text/html; "
      + "charset=ISO-8859-1\"><title>Redis WebServices</title></head><body><html><body><center><b>"
      + "DORRERIO SYSTEMS- Redis Service</b> </br><form name=\"input\" method=\"get\">Redis Host IP: "
      + "<input type=\"text\" name=\"serverIP\" placeholder=\"localhost\"><br>Redis Host Port: <input type=\"text\" name=\"serverPort\" placeholder=\"6379\"><br><br>" 
      + "<input type=\"submit\" value=\"Submit\" /></form></center></body></html>";

  
  public void init() throws ServletException
  {
		super.init();
		System.out.println("in init");
  }

  public void destroy()
  {
		super.destroy();
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException
  {
    try {
        System.out.println("in doget method");
        if(null == request)
        {
        	System.out.println("request is null");
        }
      
  	  String serverIP = request.getParameter("serverIP");
  	  String port = request.getParameter("serverPort");
  	  int serverPort = (null != port && !port.isEmpty())?Integer.parseInt(port):6379;
  	  System.out.println(serverIP);
  	  ServletOutputStream sout = response.getOutputStream();	
        // Only a missing serverIP shows the form; an empty string from a blank field still counts
        // as present and is tested.
        if (null != serverIP)
        {
      		 // If this call throws, testRedis is never reached and the exception leaves through
      		 // the catch below.
      		 com.dorrerio.nsecom.Config.checkHost(serverIP);
      		 sout.print(RedisTest.testRedis(serverIP, serverPort));
        }
        else
        {
         	  sout.print(html);
        }
      }
      catch(Exception e) {
        throw new ServletException(e);
      }
  }

  protected void doPost(HttpServletRequest request,
          HttpServletResponse response) throws ServletException, IOException
  {

		System.out.println("Calling do post of FrontendServlet.");
		doGet(request, response);
  }

  public static void main(String[] args)
  {
	  System.out.println("in main");
  }
	
}

/*
 * Serves a small HTML form and, depending on the serviceType parameter it submits, either calls
 * Sender.sendMessage() or calls Consumer.receiveMessage() and writes the received text back as
 * HTML. A request with no serviceType gets the form; a request with one runs the matching branch.
 * POST is routed through doGet, and every exception raised inside doGet reaches the container as a
 * ServletException.
 */
package com.dorrerio.rabbitmq;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class apche_servlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

  /**
   * The option values wsTypeDoc and wsTypeDoc1 are the exact strings doGet compares against, so
   * renaming an option means changing the matching equals check as well.
   */
  private static final String html = "<head><meta http-equiv=\"Content-Type\" content=\"text/html; "
      + "charset=ISO-8859-1\"><title>Test WebServices</title></head><body><html><body><center><b>"
      + "DORRERIO SYSTEMS</b> </br><form name=\"input\" method=\"get\"><select name=\"serviceType\" id=\"serviceType\"><option value=\"wsTypeDoc\">SEND A MESSAGE TO QUEUE</option><option value=\"wsTypeDoc1\">RECEIVE MSG FROM QUEUE</option></select></br><br>" 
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
      
  	  String serviceType = request.getParameter("serviceType");
  	  System.out.println(serviceType);
  	
        // Only a missing parameter shows the form; a present value that matches neither option
        // runs no branch and writes no body.
        if (null != serviceType)
        {
      	  // These are two separate if blocks rather than else-if, but because the two literals
      	  // differ, at most one of them runs per request.
      	  if ("wsTypeDoc".equals(serviceType))
            {
         	  Sender.sendMessage();
         	   
              System.out.println("called producer sendMessage finction");	
            
      		} 
      	  if ("wsTypeDoc1".equals(serviceType))
      	  {
      		  response.getOutputStream();
      		  // The received text is placed after a fixed heading, so the page reads as the
      		  // heading followed directly by the message.
      		  String msgText = Consumer.receiveMessage();
      		ServletOutputStream os = response.getOutputStream();
      		msgText = "<h1><font color='blue'>The message receive is</font></h1>" + msgText;
      		byte [] b = msgText.getBytes();
      		os.write(b);
      		os.flush();
      	 	os.close();
      		System.out.println("called consumer receive finction");	
      	  }
              
        }
        
        else
        {	
         	  ServletOutputStream sout = response.getOutputStream();
         	  sout.print(html);
        }
      }
      catch(Exception e) {
        // Wrapping keeps the original exception as the cause, so failures from Sender or Consumer
        // surface with their own stack trace.
        throw new ServletException(e);
      }
  }

  /**
   * Delegating lets a POST of the same form produce exactly the GET behaviour.
   */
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

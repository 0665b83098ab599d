/*
 * Serves a form for choosing a server type, IP and port, then starts the chosen server through
 * Server.start, server.start or com.dorrerio.ws.doc.server.start. Every branch passes a host and
 * the port string, and in every branch a missing or empty IP is replaced by "localhost".
 */
package com.dorrerio.server;

import com.dorrerio.apache_cxfServer.Server;
import com.dorrerio.ws.rpc.server;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class  StartServers extends HttpServlet
{
	private static final long serialVersionUID = 1L;

  private static final String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; "
      + "charset=ISO-8859-1\"><title>START SERVERS FOR APPLICATION</title></head><body><form name=\"input\" method=\"get\"><center><b>SELECT THE SERVER</b> </br>" +
            "<label>Enter the ServerIP:</label><input type=\"text\" name=\"serverIp\"/></br>" +
            "<label>Enter the Port:</label><input type=\"text\" name=\"serverPort\"/></br>" +
            "<select name=\"serverType\" id=\"serverType\"><option value=\"wsTypeCxf\">Apache cxf webservice</option>" +
            "<option value=\"wsTypeDoc\">Document Type Big web service</option><option value=\"wsTypeRpc\">RPC Type Big web service</option></select>" + 
            "</br><br><input type=\"submit\" value=\"Submit\" /></form></center></body></html>";

  
  public void init() throws ServletException
  {
		super.init();
  }

  /**
   * Dispatches on serverType to one of three start methods, each given a host and the raw port
   * string. A missing or empty serverIp becomes "localhost", while the port is passed through
   * unchanged, including null. A missing serverType returns the selection form, and a value
   * matching no branch leaves the response body empty.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException
  {
        String serverType = request.getParameter("serverType");
        String serverIp = request.getParameter("serverIp");
        String serverPort = request.getParameter("serverPort");
        String url = request.getRequestURL().toString();
        url = url.substring(0, url.lastIndexOf("/")) ;

        if (null != serverType)
        {
          if ("wsTypeCxf".equals(serverType))
          {        
            response.getOutputStream();

            try
            {
              // With serverIp "" and serverPort "9000", this calls Server.start("localhost",
              // "9000").
              if(serverIp == null || serverIp.isEmpty())
                 Server.start("localhost", serverPort);
                  else
                  Server.start(serverIp,serverPort);
             }
              catch (InterruptedException e)
              {
              // The InterruptedException is only printed, so the request still completes normally
              // with an empty body.
              e.printStackTrace();
              }
          } 
          else if ("wsTypeRpc".equals(serverType))
          {
            response.getOutputStream();
            
            // This branch has no catch, so anything the start call throws leaves doGet and is
            // handled by the container.
            if(serverIp == null || serverIp.isEmpty()){
              server.start("localhost",serverPort);
            }
            else{
              server.start(serverIp,serverPort);
            }
          }
          else if ("wsTypeDoc".equals(serverType))
          {
            response.getOutputStream();
              
            if(serverIp == null || serverIp.isEmpty()){
               com.dorrerio.ws.doc.server.start("localhost",serverPort);
            }  
            else{
               com.dorrerio.ws.doc.server.start(serverIp,serverPort);
            }
          }
        }
        else
        {
          ServletOutputStream sout = response.getOutputStream();
          sout.print(html);
        }
  }

  /**
   * POST runs the same dispatch as GET.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    doGet(request, response);
  }
}

/*
 * Servlet that either shows an HTML form or, when the form selects the client option, calls the
 * HelloWorld SOAP service through Client and returns the escaped reply. doGet chooses between
 * these by the serviceType parameter, and doPost sends every request to doGet. callClient is a
 * separate, self-contained call to a fixed endpoint and reports any failure as the string ERROR.
 */
package com.dorrerio.apache_cxfServer;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class apche_servlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	/**
	 * The form submits serverIp, serverPort and serviceType back to this same servlet by GET.
	 */
	private static final String html = "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">"
			+ "<title>Test WebServices</title></head>"
			+ "<body><html><body><center>"
			+ "<b>DEMO COMPANY</b> </br>"
			+ "<form name=\"input\" method=\"get\">"
			+ "<label>Enter the ServerIP:</label>"
			+ "<input type=\"text\" name=\"serverIp\"/></br>"
			+ "<label>Enter the Port:</label>"
			+ "<input type=\"text\" name=\"serverPort\"/></br>"
			+ "<select name=\"serviceType\" id=\"serviceType\">"
			+ "<option value=\"wsTypeDoc\">Calling client application for apache</option>"
			+ "<option value=\"wsTypeDoc1\">not calling client application for apache</option>"
			+ "</select></br>"
			+ "<br>"
			+ "<input type=\"submit\" value=\"Submit\" />"
			+ "</form>"
			+ "</center>" + "</body></html>";

	@Override
	public void init() throws ServletException 
	{
		super.init();
		System.out.println("in init");
	}
	
	@Override
	public void destroy() 
	{
		super.destroy();
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException 
	{
		System.out.println("in doget method");
		if(null == request)
			System.out.println("request is null");
		
		String serviceType = request.getParameter("serviceType");
		String serverIp = request.getParameter("serverIp");
		String serverPort = request.getParameter("serverPort");
		
		System.out.println(serviceType);
			
		// A missing serviceType shows the form and wsTypeDoc calls the service; any other value,
		// such as wsTypeDoc1, matches neither branch and writes nothing.
		if(null != serviceType)
		{
			if("wsTypeDoc".equals(serviceType)) 
			{
				ServletOutputStream os = response.getOutputStream();
				Client c = new Client();
				System.out.println("called client finction");
				// Nothing here catches a failed call, such as an unreachable host, so the
				// exception propagates out of doGet to the container.
				String msgText = c.callHelloWorld(serverIp,serverPort);
				// The reply is escaped because it comes from another host and is placed inside
				// HTML.
				msgText = "<h1><font color='blue'>This is Servlet demo</font></h1>"+escapeHtml(msgText);
				// getBytes encodes with the platform default charset.
				byte []b = msgText.getBytes();
				os.write(b);
				os.flush();
				os.close();
			}
		}
			
		else
		{
			ServletOutputStream sout = response.getOutputStream();
			sout.print(html);
		}
		
	}
	
	
	private static String escapeHtml(String text) {
		// Null input returns the four-letter text null rather than null itself. For example, a<b&c
		// becomes a&lt;b&amp;c.
		if (text == null)
			return String.valueOf(text);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	public String callClient(String serviceType) {
		System.out.println("in call client");
		// The result stays ERROR when creating the proxy or making the call throws, and the stack
		// trace goes to standard error. The serviceType argument plays no part in the call.
		String wsResponse = "ERROR";
		try
		{
			System.out.println("creating client");
			JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
			factory.setServiceClass(IHelloWorld.class);
			System.out.println("setting address");
			factory.setAddress("http://10.10.40.61:9801/HelloWorld");
			System.out.println("creating address");
			IHelloWorld iHelloWorld = (IHelloWorld) factory.create();
			System.out.println(" address created");
			System.out.println("invoke webservice...");
			wsResponse = iHelloWorld.sayHi("Testing web service");
		}
		catch (Exception ex)
    	{     
    	   ex.printStackTrace();          
    	}

		return wsResponse;
	}


	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		System.out.println("Calling do post of FrontendServlet.");
		// POST follows the same path and reads the same parameters.
		doGet(request, response);
	}

	public static void main(String[] args)
	{
		System.out.println("in main");
	}
}

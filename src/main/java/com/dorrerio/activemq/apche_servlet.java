/*
 * Serves a page with a form offering two queue actions, and handles the submitted choice in the
 * same GET handler. With no serviceType parameter it writes the fixed HTML form. With wsTypeDoc it
 * calls Producer.sendMessage. With wsTypeDoc1 it takes a String from Consumer.receiveMessage,
 * escapes it and writes it under a heading. POST is passed straight to doGet, so both verbs behave
 * the same.
 */
package com.dorrerio.activemq;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class apche_servlet extends HttpServlet{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The form has method get and no action, so submitting sends serviceType back to this same URL
	 * as a query parameter.
	 */
	private static final String html = "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">"
			+ "<title>Test WebServices</title>" + "</head>" + "<body>" + "<html><body>" 
			+ "<center><b>SAMPLE CORP</b> </br>"
			+ "<form name=\"input\" method=\"get\"><select name=\"serviceType\" id=\"serviceType\">" +
					"<option value=\"wsTypeDoc\">SEND A MESSAGE TO QUEUE</option>" 
			+ "<option value=\"wsTypeDoc1\">RECEIVE MSG FROM QUEUE</option></select></br>"
			+ "<br><input type=\"submit\" value=\"Submit\" /></form></center>" 
			+ "</body></html>";



	@Override
	public void init() throws ServletException {
		super.init();
		System.out.println("in init");
	}



	@Override
	public void destroy() {
		super.destroy();
	}



	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		System.out.println("in doget method");
		if(null == request){
			System.out.println("request is null");
		}
		
		String serviceType =  request.getParameter("serviceType");
		System.out.println(serviceType);
		// A value other than the two option values matches neither branch, so nothing is written
		// to the response.
		if (null != serviceType) {
			if ("wsTypeDoc".equals(serviceType)) {
				Producer.sendMessage();
				System.out.println("called producer sendMessage finction");
			}
			
			 if ("wsTypeDoc1".equals(serviceType)) {
				response.getOutputStream();
				String msgText = Consumer.receiveMessage();
				
				ServletOutputStream os = response.getOutputStream();  
				// Only the received text is escaped; the heading stays markup, so the message
				// shows as plain text under it.
				msgText = "<h1><font color='blue'>The message receive is</font></h1>"+escapeHtml(msgText);
				byte b[] = msgText.getBytes();  
				os.write(b);
				os.flush();  
				os.close();
				 System.out.println("called consumer receive finction");
			}

		} else {

			
			ServletOutputStream sout = response.getOutputStream();
			sout.print(html);

		}
		
	}



	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		System.out.println("Calling do post of FrontendServlet.");
		doGet(request, response);
	}



	// Escapes HTML special characters so queue content is shown as text
	private static String escapeHtml(String text) {
		if (text == null) {
			// A null message is shown as the text null instead of throwing.
			return "null";
		}
		// Starts at the input length and grows when entities are added. For example, "a<b" (3
		// chars) becomes "a&lt;b" (6 chars).
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}



	public static void main(String[] args) {
		System.out.println("in main");

	}

}

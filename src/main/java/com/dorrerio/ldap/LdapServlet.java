/*
 * Serves a form for LDAP connection details and, once serverIP is submitted, binds to that server
 * and runs a fixed search, telling the browser only success or a generic error. doPost delegates
 * to doGet, which does all the work; search results and stack traces go only to standard output.
 */
package com.dorrerio.ldap;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LdapServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * With method get and no action, submitting the form sends its four fields back to this
	 * servlet's doGet as query parameters.
	 */
	private static final String html = "<head>" +
			"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">" +
			"<title>Ldap WebServices</title>" +
			"</head>" +
			"<body>" +
			"<html>" +
			"<body>" +
			"<center>" +
			"<b>ACME LABS</b> " +
			"</br><form name=\"input\" method=\"get\">" +
			"Ldap Server IP: <input type=\"text\" name=\"serverIP\" placeholder=\"10.10.40.12\"><br>" +
			"Ldap Server Port: <input type=\"text\" name=\"serverPort\" placeholder=\"389\"><br>" +
			"USER Name: <input type=\"text\" name=\"userName\" placeholder=\"admin\"><br>" +
			"Password: <input type=\"text\" name=\"password\" placeholder=\"admin\"><br>" +
			"<br><input type=\"submit\" value=\"Submit\" /></form></center>" + 
			"</body>" +
			"</html>";	

	/**
	 * You must not override init(ServletConfig) of GenericServlet otherwise you'll need to call super.init(config) to ensure proper initialisation.
	 */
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
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		try {

			System.out.println("in doget method");
			
			if (null == request){
				System.out.println("request is null");
			}
			String serverIP    = request.getParameter("serverIP");
			String port        = request.getParameter("serverPort");
			// A missing or empty serverPort falls back to 389; e.g. 636 gives 636, while abc makes
			// parseInt throw and the outer catch sends the error text.
			int serverPort     = null != port && !port.isEmpty() ? Integer.parseInt(port) : 389;
			String userName    = request.getParameter("userName");
			String password    = request.getParameter("password");

			// Every response, form or result, gets this cookie, kept for 365 days, which is
			// 31,536,000 seconds.
			Cookie userCookie = new Cookie("demouser", "Cookie Testing....");

			//set expiry in seconds
			userCookie.setMaxAge(365 * 24 * 60 * 60); 

			//Add the cookie to the response header.
			response.addCookie(userCookie);
			
			request.setAttribute("requestAtt", "hello from request");
			response.setHeader("responseAtt", "hello from response");

			System.out.println(serverIP);
			
			ServletOutputStream sout = response.getOutputStream();
			if (null != serverIP)
			{
				String contextDN = "dc=example,dc=org";
				// checkHost runs before any connection attempt; if it throws, the outer catch
				// answers with the error text.
				com.dorrerio.nsecom.Config.checkHost(serverIP);
				// A failed bind comes back as null, not as an exception, hence the null check
				// below.
				InitialLdapContext ctx = LdapTest.initialiseLdapContext(serverIP, serverPort, userName, password, contextDN);

				try {
					if(ctx != null) {
						// Matches cn=admin under the base DN and prints each entry's example
						// attribute to standard output; the browser sees only Success.
						LdapTest.processRequest(ctx, contextDN ,"(cn=admin)","example");
						ctx.close();
						sout.print("Success!!");
					}
					else {
						sout.print("Got ERROR!!!, Check LOGS");
					}
				} catch (NamingException e) {
					e.printStackTrace();
					sout.print("Got ERROR!!!, Check LOGS");
				} 
			}
			else
			{
				sout.print(html);
			}

		}catch(Exception e)
		{
			e.printStackTrace();
			response.getOutputStream().print("Got ERROR!!!, Check LOGS");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		System.out.println("Calling do post of FrontendServlet.");
		doGet(request, response);
	}

	public static void main(String[] args) {
		System.out.println("in main");
	}
}

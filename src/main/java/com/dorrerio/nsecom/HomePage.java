/*
 * A servlet that renders the shop's home page for every GET request and then calls
 * TopNav.ndEcomHome once the markup is written. Each request first reloads the log4j configuration
 * from a properties file under the work path. It then sets headers that stop caching and writes
 * the page line by line. The page contains a search form that submits the keyword field to
 * searchProduct, and a horizontal list of category links styled by inline CSS.
 */
package com.dorrerio.nsecom;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class HomePage extends HttpServlet{
	static Logger log = Logger.getLogger(HomePage.class); 
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	
 
		Properties props = new Properties();
		String workPath = Config.getWorkPath();
		String logPath = workPath + "/webapps/nsecom/log4j.properties";  
		// A missing properties file throws an IOException out of doGet before any header or output
		// is written.
		try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
		PropertyConfigurator.configure(props);
		// The debug check comes after configuration so that the level just loaded from the file
		// applies to this message.
		if(log.isDebugEnabled()) log.debug("doGet Method start.");
		
		// Headers are set before getWriter and before any output, because they cannot change once
		// the response is committed.
		response.setContentType("text/html");
		response.setHeader("Cache-Control", "no-store");
		// An Expires value of 0 marks the response as already expired. Together with no-store,
		// this keeps browsers from reusing a cached page.
		response.setDateHeader("Expires", 0);
		PrintWriter writer = response.getWriter();
		
		
		
		
		writer.println("<html>");
		writer.println("<head>");
		writer.println("<title>NSEcom home page</title>");
		writer.println("<style>");
		writer.println("");
			
		writer.println("#navcontainer ul");
		writer.println("{");
		writer.println("align:center;");
		writer.println("margin: 0;");
		writer.println("padding: 0;");
		writer.println("list-style-type: none;");
		writer.println("text-align: center;");	
		writer.println("}");
		writer.println("#navcontainer ul li { display: inline; }");	 	
		writer.println("#navcontainer ul li a");
		writer.println("{");
		writer.println("text-decoration: none;");
		writer.println("padding: .2em 1em;");
		writer.println("color: #fff;");
		writer.println("background-color: #5B88C0;");
		writer.println("}");
		writer.println("#navcontainer ul li a:hover");
		writer.println("{"); 
		writer.println("color: #fff;");
		writer.println("background-color: #B75A00;");
		writer.println("}");	 	
		writer.println("</style>");
		writer.println("</head>");
		writer.println("<body bgcolor='#E6E6FA' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0>");
		// The form uses GET, so a search for "shoes" requests searchProduct?keyword=shoes, taking
		// the parameter name from the text input below.
		writer.println("<form name='frmMain' method='get' action='searchProduct'>");
		writer.println("<table border =0 width=100%>");		
			writer.println("<tr><td>");			
			writer.println("<table border=0 width=60% align=center>");
			writer.println("<tr><br/>");			
			writer.println("<td width=45% align=right><img src='images/nsecomlogo.png'></td>");
			// The name "keyword" is the request parameter that the searchProduct action receives.
			writer.println("<td width=10%><input type=text style='font-size:16px;'name='keyword' /></td>");
			writer.println("<td width=45%><input type=submit value='search'>");
			writer.println("</tr>");
			writer.println("</table>");
			writer.println("</td></tr>");
			writer.println("<tr><td>");
			writer.println("<table border=0 width=60% align=center>");
			writer.println("<tr><td  align=center>");
			writer.println("<div id='navcontainer' align=center>");
	 
				writer.println("<ul >");
					// Every category link points to "#", so clicking one stays on this page.
					writer.println("<li ><a href='#'>&nbsp;&nbsp;Gift Shop&nbsp;&nbsp;</a></li>");
					writer.println("<li><a href='#'>&nbsp;Women&nbsp;</a></li>");		 
					writer.println("<li><a href='#'>&nbsp;&nbsp;Men&nbsp;&nbsp;</a></li>");
					writer.println("<li><a href='#'>&nbsp;&nbsp;Shoes&nbsp;&nbsp;</a></li>");
					writer.println("<li><a href='#'>&nbsp;&nbsp;Home Accents&nbsp;&nbsp;</a></li>");
					writer.println("<li><a href='#'>&nbsp;New Items&nbsp;</a></li>");
				writer.println("</ul>");
			
			writer.println("</div>");
			writer.println("</td></tr>");		
			writer.println("<table>");
			writer.println("</td></tr>");	
			writer.println("</table>");		
			writer.println("<form>");
			writer.println("</form>");
		writer.println("</body>");
		writer.println("</html>");
		
		
		// This is called only after all page markup has been handed to the writer, so anything it
		// throws leaves doGet after that output.
		TopNav.ndEcomHome();  
		
		
	}	
	
}

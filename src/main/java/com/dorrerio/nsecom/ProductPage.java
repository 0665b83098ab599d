/*
 * Renders the HTML product detail page for a GET request. Each call first reloads log4j settings
 * from a properties file under the working path. It then reads product id, UPC, image and price
 * from the request, logs through ProductInfo and sets no-cache headers. Two product ids trigger a
 * connection to an outside URL and a 500 status. Otherwise, or after a successful connection, the
 * page is written with a search form, category links, the product image and an add-to-cart form
 * whose script checks the quantity.
 */
package com.dorrerio.nsecom;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ProductPage extends HttpServlet 
{   
	static  Logger log = Logger.getLogger(ProductPage.class);
	
	// Escapes request values before they are written into the HTML page
	private static String escapeHtml(String value)
	{
		if (value == null)
			return null;
		// The ampersand is replaced first so the entities added by later steps are not escaped
		// again: <a&b> becomes &lt;a&amp;b&gt;, whereas replacing < first would turn its &lt; into
		// &amp;lt;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	 public void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,  ServletException
    {
		Properties props = new Properties();
		 // Configure log4j from the web application's properties file
    	String workPath = Config.getWorkPath(); 
    	String logPath = workPath + "/webapps/nsecom/log4j.properties"; 
    	// The stream is closed by try-with-resources; a missing or unreadable file throws out of
    	// doGet before any output is written.
    	try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
    	// This reconfigures log4j on every request.
    	PropertyConfigurator.configure(props);
    	
        String prodId = request.getParameter("productid");
        // Missing ids and UPCs become NA so later string calls and hidden fields have a value.
        // Image and price stay null; escapeHtml passes null through, and concatenation prints it
        // as the text null.
        if(prodId == null)
        	prodId = "NA";
        String upcCode = request.getParameter("upc");
        	String productImage = request.getParameter("prodImage");
        	 // The color is a fixed value, so it is written into the markup without escaping.
        	 String productColor = "blue";
        String productPrice = request.getParameter("prodPrice");
        	 response.addHeader("header5","http:10.10.40.11:7001:nsecom;");
        
        if (upcCode == null) upcCode = "NA";
        if (log.isDebugEnabled()) {
        	log.info("doGet Method start.");
        }
        ProductInfo.getProdInfo(prodId);
    	response.setContentType("text/html");  
    	// no-store together with an Expires date of zero keeps browsers from reusing a cached
    	// copy.
    	response.setHeader("Cache-Control","no-store");
    	response.setDateHeader("Expires", 0);
    	PrintWriter writer = response.getWriter();
    	// Matching ignores case, so p3021 also takes this branch.
    	if (prodId.equalsIgnoreCase("P3021") || prodId.equalsIgnoreCase("P4123")) 
    	{
            try 
            {
                    // The target can be overridden with the symenticproduct.url system property;
                    // the default applies when it is unset.
                    String strUrl = System.getProperty("symenticproduct.url", "http://192.168.1.49:8002/symenticproduct");

                    HttpURLConnection urlConnection = null;
                    URL connectURL= new URL(strUrl);
                    urlConnection= (HttpURLConnection)connectURL.openConnection();
                    // No response is read. A successful connect still leads to status 500 and the
                    // full page below, while a failure writes a short error page and returns.
                    urlConnection.connect();

                    // HTTP 500 Internal server error
                    response.setStatus(500); 
            } 
            catch (Exception e) 
            {
            	log.error("Invalid product = "+prodId, e);
                response.setStatus(500); 
                writer.println("<html><body>" +
                                "<p>HTTP Error 500 Internal server error</p>" +
                                "</body></html>");
                return;
            }
    	}
    	writer.println("<html>");
    	writer.println("<head><title>NSEcom Product details</title>");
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
    	writer.println("");
    	writer.println("#navcontainer ul li { display: inline; }");
    	writer.println("");
    	writer.println("#navcontainer ul li a");
    	writer.println("{");
		writer.println("text-decoration: none;");
		writer.println("padding: .2em 1em;");
		writer.println("");
		writer.println("color: #fff;");
		writer.println("background-color: #5B88C0;");
    	writer.println("}");
    	writer.println("");
    	writer.println("#navcontainer ul li a:hover");
    	writer.println("{");
		writer.println("color: #fff;");
		writer.println("background-color: #B75A00;");
    	writer.println("}");
    	writer.println("");
    	writer.println(".tableCell");
    	writer.println("{");
    	writer.println("border-top:1px solid white;");
    	writer.println("border-right:1px solid #ADC6E9;");
    	writer.println("border-bottom:1px solid #ADC6E9;");
    	writer.println("border-left:1px solid white;");
    	writer.println("overflow: hidden;");
    	writer.println("text-overflow: ellipsis;");
    	writer.println("");
    	writer.println("}");
    	writer.println("");
    	writer.println(".table");
    	writer.println("{");
    	writer.println("border-top:2px solid #BCD0EF;");
    	writer.println("border-left:1px solid #BCD0EF;");
    	writer.println("border-bottom:1px solid #BCD0EF;");
    	writer.println("border-right:1px solid #BCD0EF;");
    	writer.println("font-size:10px;");
    	writer.println("color:blue;");
    	writer.println("}");
    	writer.println("");
    	writer.println(".table");
    	writer.println("{");
    	writer.println("border-top:2px solid #BCD0EF;");
    	writer.println("border-left:1px solid #BCD0EF;");
    	writer.println("border-bottom:1px solid #BCD0EF;");
    	writer.println("border-right:1px solid #BCD0EF;");
    	writer.println("font-size:10px;");
    	writer.println("color:blue;");
    	writer.println("}");
    	writer.println("</style>");
    	writer.println("</head>");
    	writer.println("<body bgcolor='#E6E6FA' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0>");
    	writer.println("");
    	writer.println("");
	 	// The search form sends the keyword field to searchProduct with GET.
	 	writer.println("<form name=frmMain1 method=get action='searchProduct'><table border =0 width=100%>");
	 	writer.println("<tr><td>");
	 	writer.println("<table border=0 width=60% align=center>");
	 	writer.println("<tr><br/>");
	 	writer.println("<td width=40% align=right><img src='images/nsecomlogo.png'></td>");
	 	writer.println("<td width=20%><input type=text style='font-size:16px;' name='keyword' /></td>");
	 	writer.println("<td width=40%><input type=submit value=\"search\">");
	 	writer.println("</tr>");
	 	writer.println("</table></form>");
	 	writer.println("</td></tr>");
	 	writer.println("<tr><td>");
	 	writer.println("<table width=60% align=center >");
	 	writer.println("<tr><td>");
	 	writer.println("<div id='navcontainer' >");		
	 	writer.println("<ul >");
	 	writer.println("<li ><a href='#'>&nbsp;&nbsp;Gift Shop&nbsp;&nbsp;</a></li>");
	 	writer.println("<li><a href='#'>&nbsp;Women&nbsp;</a></li>");
	 	writer.println("<li><a href='#'>&nbsp;&nbsp;Men&nbsp;&nbsp;</a></li>");
	 	writer.println("<li><a href='#'>&nbsp;&nbsp;Shoes&nbsp;&nbsp;</a></li>");
	 	writer.println("<li><a href='#'>&nbsp;&nbsp;Home Accents&nbsp;&nbsp;</a></li>");
	 	writer.println("<li><a href='#'>&nbsp;New Items&nbsp;</a></li>");
	 	writer.println("</ul>");
	 	writer.println("</div>");
	 	writer.println("</td></tr>");
	 	writer.println("</table>");
	 	writer.println("</td></tr>");
        writer.println("<tr><td>");
    	writer.println("<table border=0 class=table bgcolor='FFFFFF' width=60% align=center cellpadding=0 cellspacing = 0> <tr>");
    	writer.println("<td width=35% style='border-right:1px solid #ADC6E9;'>");
       // The image path comes from the prodImage parameter, escaped so a quote in it cannot end
       // the src attribute.
       writer.println("<img src ='images/" + escapeHtml(productImage) + "' width='300' height='450' alt='Available'>");	
    	writer.println("</td>");
    	writer.println("");
    	writer.println("<td>");
    	writer.println("<form name='frmMain2' method='get'><table border=0 width=100%>");
	    writer.println("<tr><td><table border=0><tr><td width=8% >Color:&nbsp;</td><td width=5%><table border=1 width=100%><tr><td bgcolor=" + productColor + " width=100% >&nbsp;</td></tr></table><td>&nbsp;</td></td></tr><tr><td>&nbsp;</td><td>" + productColor + "</td></tr></table></td></tr>");
	    writer.println("<tr><td width=100%><table border=0 width=100%><tr><td width=8%>Size:&nbsp;</td><td width=12%><select name = size title = 'Select the available size'style = 'width:90%'><option value = '2' selected>2</option> <option value = '4'>4</option><option value = '6'>6</option><option value = '8'>8</option><option value = '10'>10</option></select></td><td>&nbsp;</td></table></td></tr>");
	    // Hidden fields carry the product id, price, UPC and image forward, so the addToBag
	    // request gets the values this page received along with the chosen size and quantity.
	    writer.println("<tr><td><table border=0 width=100%><tr><td width='8%'>Qty:</td><td width='12%'><input type=hidden name=productid value='" + escapeHtml(prodId) + "'><input type=hidden name=price value='" + escapeHtml(productPrice) + "'>" +
    			"<input type=hidden name=upc value='" + escapeHtml(upcCode) + "'>" + "<input type=hidden name=prodImage value='" + escapeHtml(productImage) + "'>" +
    			"<input type='text' style='width:85%' name='quantity'></td><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type=button value='Add to cart' onclick =\"validate()\"></td></tr></table></td></tr>");
    	writer.println("</table></form>");
    	writer.println("");
    	writer.println("</td>");
    	writer.println("");
    	writer.println("");
    	writer.println("");
    	writer.println("");
    	writer.println("</tr></table>");
    	writer.println("</td></tr>");
    	writer.println("</table>");
    	
        // The script trims the quantity and rejects empty or non-digit input with an alert, so "
        // 12 " passes and "1.5" does not. Only then does it point the form at addToBag and submit
        // it. The button is of type button, so the form is submitted only through this check.
        writer.println(" <script type='text/javascript'>");
        writer.println("function validate()");
        writer.println("{");
        writer.println(" value = document.frmMain2.quantity.value;");
        writer.println(" value = value.replace(/^\\s+/g, '').replace(/\\s+$/g, '') ");
        writer.println(" if(value == ''){ ");
        writer.println("   alert('Please enter quantity.'); document.frmMain2.quantity.focus();return false;}");
        writer.println("  var pattern = /[^0-9]/;");
        writer.println("  if(value.match(pattern))");
        writer.println("  {");
        writer.println("    alert ('Please enter only numeric value.');document.frmMain2.quantity.focus();");
        writer.println("    return false;");
        writer.println("  }");
        writer.println("document.frmMain2.action='addToBag'");
        writer.println("document.frmMain2.submit();");
        writer.println("}");
        writer.println(" </script>");
        writer.println("</body>");
        writer.println("</html>");
    }       	
}

/*
 * Serves the shipping address step of checkout. On each GET it reloads the log4j settings from a
 * properties file under the work path, reads the product and cart values from the request, and
 * writes a complete HTML page. The page holds a keyword search form, a row of category links, and
 * a shipping form that repeats the product values as hidden fields. A client-side validate()
 * script checks the address inputs, and only then points that form at checkOut and submits it, so
 * the product values travel back with the address. Every request value written into the page
 * passes through escapeHtml first.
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

public class ShippingAddress extends HttpServlet {

    static Logger log = Logger.getLogger(ShippingAddress.class);    
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
    {
        Properties prop = new Properties();
        String workPath = Config.getWorkPath();
        String log4jPath = workPath + "/webapps/nsecom/log4j.properties";
        
        // Try-with-resources closes the stream. If the file is missing or unreadable, the
        // IOException leaves doGet before any header or body is written.
        try (FileInputStream in = new FileInputStream(log4jPath)) { prop.load(in); }
        // This applies the loaded properties to the global log4j configuration on every request,
        // before the debug check below reads the logger's level.
        PropertyConfigurator.configure(prop);
        
        // Any of these is null when its parameter is absent. They are only echoed back into hidden
        // fields and are never parsed.
        String prodId = request.getParameter("productid");
        String UpcId = request.getParameter("upc");
        String strSize = request.getParameter("size");
        String productColor = request.getParameter("color");
        String quantity = request.getParameter("quantity");
        String price = request.getParameter("price");
        String quantityStatus = request.getParameter("status");
        String cartId = request.getParameter("cartId");
        if(log.isDebugEnabled())
            log.debug("doGet Method start.");
        response.setContentType("text/html");
        // no-store together with an Expires date of 0 (the epoch, already past) keeps browsers and
        // proxies from reusing an old copy of the page that carries stale product values.
        response.setHeader("Cache-Control", "no-store");
        response.setDateHeader("Expires", 0);
        // The content type is set before getWriter so that the writer is created for text/html.
        PrintWriter out = response.getWriter();
        out.println("<html>");
	out.println("<head><title>NSEcom Shipping Address</title><style>");
	out.println("#navcontainer ul { align:center; margin: 0; padding: 0; list-style-type: none; text-align: center; }");
	out.println("#navcontainer ul li { display: inline; }");
	out.println("#navcontainer ul li a { text-decoration: none; padding: .2em 1em; color: #fff; background-color: #5B88C0; }");
	out.println("#navcontainer ul li a:hover { color: #fff; background-color: #B75A00; }");
	out.println("</style>");
        out.println("</head>");
        out.println("<body bgcolor='#E6E6FA' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0>");
        // This first form sends only the keyword field, by GET, to searchProduct, independently of
        // the shipping form.
        out.println("<form name='frmMain1' method='get' action='searchProduct'>");  
        out.println("<table border =0 width=100%>");
        out.println("<tr><td>");
        out.println("<table border=0 width=60% align=center>");
        out.println("<tr><br/>");
        out.println("<td width=40% align=right><img src='images/logo.png'></td>");
        out.println("<td width=20%><input type=text style='font-size:16px;'name='keyword' /></td>");
        out.println("<td width=40%><input type=submit value='search'>");
        out.println("</tr>");
        out.println("</table></form>");
        out.println("</td></tr>");
        out.println("<tr><td>");  
        out.println("<table border=0 width=60% align=center>");
        out.println("<tr><td  align=center>");
	out.println("<div id='navcontainer' align=center>");
	out.println("<ul >");
	out.println("<li ><a href='#'>&nbsp;&nbsp;Gift Shop&nbsp;&nbsp;</a></li>");
	out.println("<li><a href='#'>&nbsp;Women&nbsp;</a></li>");
	out.println("<li><a href='#'>&nbsp;&nbsp;Men&nbsp;&nbsp;</a></li>");
	out.println("<li><a href='#'>&nbsp;&nbsp;Shoes&nbsp;&nbsp;</a></li>");
	out.println("<li><a href='#'>&nbsp;&nbsp;Home Accents&nbsp;&nbsp;</a></li>");
	out.println("<li><a href='#'>&nbsp;New Items&nbsp;</a></li>");
	out.println("</ul>");
	out.println("</div>");
        out.println("</td></tr>");
        out.println("</table>");
        out.println("</td></tr>");
        out.println("<tr><td width='100%'>");
        // frmMain2 gets no action here, because validate() assigns checkOut at submit time. The
        // Place Order button is type=button, so clicking it never submits on its own.
        out.println("<form name='frmMain2' method=get> <table border=0 width=50% align=center cellspacing=0 cellpadding=0 bgcolor='#FFFFFF' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0><br>");
        out.println("<tr><td><table width=100% align=left cellspacing=0 cellpadding=0><tr><td style = 'font-size:20px; color: #5B88C0; font-weight: bold; text-align:left'>Shipping Address :</td></tr></table></td></tr>");
        out.println("<tr><td><table border=0 width=100% align=center cellspacing=6px cellpadding=0><br>");
        // These field names must match the document.frmMain2 lookups in validate(). PostalCode is
        // case-sensitive in both places.
        out.println("<tr><td align=right width=30%>Name:&nbsp;&nbsp;</td><td><input type=text name='name' style='width:60%'></td><tr>");
        out.println("<tr><td align=right width=30%>Address:&nbsp;&nbsp;</td><td><input type=text name='address' style='width:60%'></td><tr>");
        out.println("<tr><td align=right width=30%>City:&nbsp;&nbsp;</td><td><input type=text name='city' style='width:60%'></td><tr>");        
        out.println("<tr><td align=right width=30%>Postal Code:&nbsp;&nbsp;</td><td><input type=text name='PostalCode' style='width:60%'></td><tr>");
        // The select always has a value, since US is first, which is why validate() does not check
        // country.
        out.println("<tr><td align =right width=30%>Country:&nbsp;&nbsp;</td><td><select name = 'country' title = 'Select the Country'  style = width:60%  onchange = ''><option value = 'US'>US</option><option value = 'India'>India</option> <option value = 'Japan'>Japan</option><option value = 'UK'>UK</option><option value = 'Spain'>Spain</option><option value = 'Mexico'>Mexico</option></select></td><tr>");	        
        // The hidden fields resend the incoming product and cart parameters under the same names,
        // so the checkOut request receives them together with the address fields.
        out.println("<tr ><td colspan='2'align=center><input type=hidden name=productid value='" + escapeHtml(prodId) + "' ><input type=hidden name=upc value= '" + escapeHtml(UpcId) + 
        "'><input type=hidden name=size value='" + escapeHtml(strSize) + "'><input type=hidden name=color value='" + escapeHtml(productColor) + "' ><input type=hidden name=quantity value='" + escapeHtml(quantity) + 
        "'><input type=hidden name=price value='" + escapeHtml(price) + "' ><input type=hidden name=status value='" + escapeHtml(quantityStatus) + "' ><input type=hidden name=cartId value='" + escapeHtml(cartId) +"' > <input type=button value='Place Order' onclick='validate()'></td></tr>");
        out.println("</table></td></tr>");
        out.println("</table>");
        out.println("</form>");
        out.println("</td></tr>");
        out.println("</table>");
        out.println("</form>");
        // validate() checks name, address, city and PostalCode in that order. The first one equal
        // to the empty string gets an alert and focus, and the function returns, so only one
        // message shows per click. A value made of spaces passes.
        out.println("<script>");
        out.println("function validate()");
        out.println("{");
        out.println("  if(document.frmMain2.name.value== '') ");
        out.println("  { alert(\"Enter name.\");document.frmMain2.name.focus(); ");
        out.println("    return;}");
        out.println("  if(document.frmMain2.address.value== '') ");
        out.println("  { alert(\"Enter Address.\");document.frmMain2.address.focus(); ");
        out.println("    return;}");
        out.println("  if(document.frmMain2.city.value== \"\") ");
        out.println("  { alert(\"Enter City.\");document.frmMain2.city.focus(); ");
        out.println("    return;}");
        out.println("  if(document.frmMain2.PostalCode.value== '') ");
        out.println("  { alert('Enter Postal Code.');document.frmMain2.PostalCode.focus(); ");
        out.println("    return;}");

        // This is reached only when all four checks pass. The action is assigned before submit()
        // so that the GET goes to checkOut.
        out.println(" document.frmMain2.action='checkOut' ");
        out.println("document.frmMain2.submit();");

        out.println("}");
         out.println("</script>");
         out.println("</body>");
        out.println("</html>");
     }

    // Escapes a request value for use inside a quoted HTML attribute; null is written as "null".
    private static String escapeHtml(String value)
    {
        // String.valueOf turns null into its text form, so the loop below never sees a null
        // reference.
        String text = String.valueOf(value);
        // The capacity is only a starting size. Each escaped character adds up to five more
        // characters, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Example: O'Neil & <Co> becomes O&#39;Neil &amp; &lt;Co&gt;. Escaping both quote
            // kinds keeps a value from closing the attribute it is written into.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

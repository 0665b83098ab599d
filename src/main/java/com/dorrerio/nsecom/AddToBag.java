/*
 * Handles an add-to-cart GET request. It reads the product, quantity and price parameters, checks
 * stock in nsecom_availability, and takes the quantity off stock. It then inserts a row into
 * nsecom_cart under a cart id kept in the CARTID cookie, and writes an HTML result page. init must
 * run first, because it loads the properties that choose how every data method gets a connection:
 * a DataSource looked up once, or a fresh DriverManager connection per call. Each data method
 * opens its own connection, returns 0 on any failure, and releases resources through closeDBCon;
 * the availability check can also run extra delay work set by those properties.
 */
package com.dorrerio.nsecom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class AddToBag extends HttpServlet {

	/**
	 * Shared by every instance and set only by init through a JNDI lookup. It stays null for flag
	 * "2" or an unmatched flag, and getConnection then returns null.
	 */
	public static DataSource ds = null;

	String workPath = "";
	Properties props = new Properties();

	String DBPoolName = "";
	/**
	 * Selects the connection mode in every data method. "2" uses driver, url, username and
	 * password with DriverManager on each call, while "0", "1", "3" and "4" draw from ds. Any
	 * other value leaves con null, so those methods log and return 0.
	 */
	String DBServerFlagValue = "";

	String driver = "";
	String url = "";
	String username = "";
	String password = "";

	static Logger log = Logger.getLogger(AddToBag.class);


	/**
	 * String codes compared with DBServerFlagValue using equals, so the property value must match
	 * one of them exactly.
	 */
	private final static String tomcatFlagValue = "0";
	private final static String weblogicFlagValue = "1";
	private final static String directHitFlagValue = "2";
	private final static String jbossFlagValue = "3";
	private final static String ibmWorklightValue = "4";
	
	

	// [[[[[[[[[[[[----------Global Flags -----------]]]]]]]]]]]]
	
	private static  int counter = 0 ;
	
	/**
	 * Tuning values read once in init and shared by all instances. Each stays 0 when its property
	 * is absent; zero sleep, zero CPU boost or a zero exclusion switch turns that effect off.
	 */
	private static long sleep_time_millseconds = 0;	
	private static int loopOver_limit = 0 ; 
	private static int rewardExclusionEnabled = 0 ;
	private static int cpu_time_boost =0 ;
	
	
	/**
	 * Loads logging and application properties from fixed paths under Config.getWorkPath(), then
	 * resolves ds for the chosen flag. An IOException from either file is printed and leaves the
	 * database fields as they were, usually empty strings, so later requests fail at their
	 * connection step rather than here.
	 */
	public void init() throws ServletException {
		super.init();

		try {

			 workPath = Config.getWorkPath();
			 // This local shadows the field of the same name, so the field props stays empty.
			 Properties props = new Properties();
			
			String logPath =  workPath +  "/webapps/nsecom/log4j.properties";
			props.load(new FileInputStream(logPath));
			PropertyConfigurator.configure(props);
			
			  Properties nsEcomProps = new Properties();
			  String propertFilePath = workPath +  "/webapps/nsecom/nsecom.properties";
			  
			  nsEcomProps.load(new FileInputStream(propertFilePath));

			  // The four settings are parsed in order inside one try. A value that is not a number
			  // stops the block there, so the settings after it keep their earlier values, while
			  // the database properties below still load.
			  try{
				  
				  if(nsEcomProps.getProperty("SleepTime")  != null ) {
					  sleep_time_millseconds = Long.parseLong(nsEcomProps.getProperty("SleepTime")) ;
				  }
				  if(nsEcomProps.getProperty("LoopOverLimit")  != null ) {
					  loopOver_limit = Integer.parseInt(nsEcomProps.getProperty("LoopOverLimit")) ;
				  }
				  if(nsEcomProps.getProperty("RewardExclusionEnabled")  != null ) {
					  rewardExclusionEnabled = Integer.parseInt(nsEcomProps.getProperty("RewardExclusionEnabled")) ;
				  }
				  if(nsEcomProps.getProperty("CpuTimeBoost")  != null ) {
					  cpu_time_boost = Integer.parseInt(nsEcomProps.getProperty("CpuTimeBoost")) ;
				  }
				  System.out.println("sleep time millseconds [" + sleep_time_millseconds  +  "],loopOver_limit [" + loopOver_limit  +  "] ,rewardExclusionEnabled [" + rewardExclusionEnabled  +  "] ,cpu_time_boost [" + cpu_time_boost +  "]  " );
					
			  }catch(Exception e){
				 e.printStackTrace();
			  }
			
			

			// getProperty returns null for a missing key; a null DBServerFlagValue matches no
			// flag, so no connection is ever made.
			DBPoolName = nsEcomProps.getProperty("DBPoolName");
			DBServerFlagValue = nsEcomProps.getProperty("DBServerFlagValue");
			driver = nsEcomProps.getProperty("DRIVER");
			url = nsEcomProps.getProperty("URL");
			username = nsEcomProps.getProperty("USERNAME");
			password = nsEcomProps.getProperty("PASSWORD");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	    try {
	    	  // At most one branch can match, since the flag codes differ. A failed lookup or a
	    	  // thrown "not found" exception is logged below and leaves ds as it was, normally
	    	  // null.
	    	  if(tomcatFlagValue.equals(DBServerFlagValue)){
	    		  InitialContext cxt = new InitialContext();
	    		  
	  				if (cxt == null) {
	  					throw new Exception(" no context! ");
	  				}
	  				// Flag "0" looks its name up under java:/comp/env/, flag "3" under the java:
	  				// prefix, and flags "1" and "4" use the bare name.
	  				ds = (DataSource) cxt.lookup("java:/comp/env/" + "TOMCATJNDI");
	  				if (ds == null) {
	  					throw new Exception("Data source not found!");
	  				}
	    	  } //Check flag for Tomcat server
	    	  
	    	  if(jbossFlagValue.equals(DBServerFlagValue)){
	    		  InitialContext cxt = new InitialContext();
	    		  System.out.println(" Initiating connection for JBoss server");
		 		  if (cxt == null) {
	  					throw new Exception(" no context! ");
	  				}
	  				ds = (DataSource) cxt.lookup("java:" + "NSEcomPGDBPool");
	  				if (ds == null) {
	  					throw new Exception("Data source not found!");
	  				}
	  				System.out.println(" Initiating connection for JBoss server completed");

	    	  } //Check flag for JBOSS server 
	    	  
	    	  if(weblogicFlagValue.equals(DBServerFlagValue)){
	    			InitialContext ctx = new InitialContext();
	    			ds = (javax.sql.DataSource)ctx.lookup("NSEcomPGDBPool");
	  				if (ds == null) {
	  					throw new Exception("Data source not found for Weblogic");
	  				}
	    	  } //Check flag for Weblogic server
	    	  
	    	  if(ibmWorklightValue.equals(DBServerFlagValue)){
	    			InitialContext ctx = new InitialContext();
	    			ds = (javax.sql.DataSource)ctx.lookup("NSEcomPGDBPool");
	  				if (ds == null) {
	  					throw new Exception("Data source not found for Weblogic");
	  				}
	    	  }
	    	  
		  }catch(Exception ex) { 
				log.error("Error in connection making through Jdbc connection Pool",ex);
		  }
	}
	
	/**
	 * Copies sourceFile over destFile in one channel transfer of source.size() bytes. A missing
	 * source makes it return without touching destFile, and opening destFile with FileOutputStream
	 * truncates any existing content first.
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {
	    if(!sourceFile.exists()) {
	        return;
	    }
	    if(!destFile.exists()) {
	        destFile.createNewFile();
	    }
	    FileChannel source = null;
	    FileChannel destination = null;
	    source = new FileInputStream(sourceFile).getChannel();
	    destination = new FileOutputStream(destFile).getChannel();
	    if (destination != null && source != null) {
	        destination.transferFrom(source, 0, source.size());
	    }
	    if(source != null) {
	        source.close();
	    }
	    if(destination != null) {
	        destination.close();
	    }

	}

	/**
	 * Runs the add-to-cart flow for one request and always answers with an HTML page. It sets
	 * status 500 only when the stock update succeeded but the cart insert did not.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
	    Properties props = new Properties();
	    String workPath = Config.getWorkPath();
		String logPath =  workPath +  "/webapps/nsecom/log4j.properties";
		// Logging configuration is reloaded from disk on every request, so edits to
		// log4j.properties take effect without a restart. A missing file throws
		// FileNotFoundException out of doGet.
		try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
		PropertyConfigurator.configure(props);

		String prodId = request.getParameter("productid");
		String UpcId = request.getParameter("upc");
		String qty = request.getParameter("quantity");
		String strPrice = request.getParameter("price");
		String strSize = request.getParameter("size");
		String productImage = request.getParameter("prodImage");
		// The color is fixed; it is shown on the page and in the hidden form field and is never
		// read from the request.
		String productColor = "blue";
		String cartId = "";
		
		boolean ServerError = false;
		int quantity = 0;
		int availCount = 0;
		boolean quantityStatus = true;
		double price = 0;
		
		response.addHeader("header1", "gzip%2C+deflate%2C+sdch");
		
		// getCookies returns null when the request carries none. If several CARTID cookies arrive,
		// the last one wins.
		Cookie[] cookies = request.getCookies();
		boolean foundCookie = false;
		if (cookies != null) {
		  for (int i = 0; i < cookies.length; i++)
		   { Cookie cookie1 = cookies[i];
		      if("CARTID".equals(cookie1.getName())){
			  cartId =  cookie1.getValue();
			  foundCookie = true;
			}
		   }
		}
		
		// The static counter steps through 0 to 9 and returns to 0 after 9, calling one getter per
		// request in a fixed rotation. Ten requests go through all ten getters, and the eleventh
		// starts again at getBtNameShort.
		if(counter == 0) {
			counter = counter + 1;
			getBtNameShort();
		}else
		if(counter == 1) {
			counter = counter + 1;
			getBtNameBooleantrue();
		}else
		if(counter == 2) {
			counter = counter + 1;
			getBtNameBooleanf();
		}else
		if(counter == 3) {
			counter = counter + 1;
			getBtName();
		}else
		if(counter == 4) {
			counter = counter + 1 ;
			getBtNameInt();
		}else
		if(counter == 5) {
			counter = counter + 1 ;
			getBtNameFloat();
		}else
		if(counter == 6) {
			counter = counter + 1 ;
			getBtNameDouble();
		}else
		if(counter == 7) {
			counter = counter + 1 ;
			getBtNameChar();
		}else	
		if(counter == 8) {
			counter = counter + 1 ;
			getBtNameLong();
		}else
		if(counter == 9) {
			counter = 0 ;
			getBtNameByte();
		}							
		
		// A missing quantity leaves it at 0, which sends the flow to the not-available branch. A
		// non-numeric quantity or price throws NumberFormatException out of doGet.
		if(qty != null)
			quantity = Integer.parseInt(qty);
		
		// price becomes the line total rounded to cents. For example, 19.99 with quantity 3 gives
		// 59.97; times 100 that rounds to 5997, and dividing back gives 59.97. With quantity 0 the
		// total is 0.0.
		if(strPrice != null) {
			price = Double.parseDouble(strPrice) * quantity ;
			int temp=(int)Math.round(price*100.0);
			price=temp/100.0;
		}
		
		// The stock query repeats once per unit requested and stops early as soon as stock is
		// below quantity. For quantity 3 and stock 5 it queries three times and keeps 5; for stock
		// 2 it queries once and keeps 2. Each query also runs the reward-exclusion delays when
		// they are enabled.
		for(int i =0; i< quantity ; i++){
			availCount = checkProdAvailability(prodId,UpcId);
			if(availCount < quantity)
				break;
		}
		
		// Proceeds only when something was asked for and the last stock read covers it.
		// checkProdAvailability returns 0 on any failure, so a database error here reads as out of
		// stock and gives the not-available message rather than a 500.
		if(quantity > 0 && availCount != 0 && availCount >= quantity) {
			int temp = updateProdAvailability(prodId, UpcId, quantity);
			// temp is the row count from the conditional update. 0 means the UPC is missing or
			// stock fell below quantity after the check, which is reported as not available rather
			// than as a server error.
			if(temp != 0) {
				// A new cart id is made only when no CARTID cookie came in, and only after stock
				// was taken, so adds that fail earlier never set a cookie. The id is "Cart" plus a
				// 17-character timestamp plus a number from 1 to 100000, and the cookie lasts
				// 86400 seconds, one day.
				if(!foundCookie){
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf  = new SimpleDateFormat("yyyyMMddhhmmssSSS");
					
					 cartId = "Cart" + sdf.format(cal.getTime())+ generateRandom();
					
					 Cookie cookie1 = new Cookie("CARTID", cartId);
					        		
					 cookie1.setMaxAge(24*60*60);
					       
					 response.addCookie(cookie1);
				}
			// A 0 from the insert sets ServerError, which is the only path to status 500 and the
			// error message.
			temp = addProductIntoCart(prodId,UpcId,quantity,cartId);
			 if(temp != 0) {
					quantityStatus = true;
			}else {
				quantityStatus = false;
				ServerError = true;
			}
			}else {
				quantityStatus = false;
			}
		}else {
			quantityStatus = false;
			log.warn("Selected Product("+  UpcId +") is not available in Store");
		}
		if (log.isDebugEnabled())
			log.info("doGet Method start.");
		response.setContentType("text/html");
		// no-store together with an Expires of 0 keeps browsers from reusing an earlier result
		// page.
		response.setHeader("Cache-Control", "no-store");
		
		response.setDateHeader("Expires", 0);

		if(!quantityStatus && ServerError) {
			response.setStatus(500);
		}
		
		PrintWriter writer = response.getWriter();

		writer.println("<html><head><title>NSEcom Cart</title><style>");
		writer.println("#navcontainer ul");
		writer.println("{");
		writer.println(" margin: 0;");
		writer.println(" padding: 0;");
		writer.println("   list-style-type: none;");
		writer.println("text-align: center;");
		writer.println("}");

		writer.println("#navcontainer ul li { display: inline; }");

		writer.println("#navcontainer ul li a");
		writer.println("{ text-decoration: none;");
		writer.println(" padding: .2em 1em;");
		writer.println(" color: #fff;");
		writer.println(" background-color: #5B88C0;");
		writer.println("}");

		writer.println("#navcontainer ul li a:hover");
		writer.println("{ color: #fff; background-color: #B75A00;}");
		writer.println(" .table{  border-top:2px solid #BCD0EF;  border-left:1px solid #BCD0EF;  border-bottom:1px solid #BCD0EF; border-right:1px solid #BCD0EF; font-size:10px; color:blue;}");

		writer.println(" </style>");
		writer.println(" </head>");
		writer.println("<body bgcolor='#E6E6FA' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0>");

		writer.println(" <table border =0 width=100%>");
		writer.println("<tr><td> <form name='frmMain1' method='get' action='searchProduct' ><table border=0 width=60% align=center> <tr><br/>");
		writer.println(" <td width=40% align=right><img src='images/nsecomlogo.png'></td>");
		writer.println("<td width=20%><input type=text style='font-size:16px;'name='keyword' /></td>");
		writer.println("<td width=40%><input type=submit  value=\"search\">");
		writer.println(" </tr></table></form> </td></tr>");

		writer.println(" <tr><td>");
		writer.println("  <table width=60% align=center >");

		writer.println("<tr><td  >");
		writer.println("<div id='navcontainer' >");
		writer.println("   <ul >");
		writer.println("<li ><a href='#'>&nbsp;&nbsp;Gift Shop&nbsp;&nbsp;</a></li>");
		writer.println("<li><a href='#'>&nbsp;Women&nbsp;</a></li>");
		writer.println("<li><a href='#'>&nbsp;&nbsp;Men&nbsp;&nbsp;</a></li>");
		writer.println("<li><a href='#'>&nbsp;&nbsp;Shoes&nbsp;&nbsp;</a></li>");
		writer.println("<li><a href='#'>&nbsp;&nbsp;Home Accents&nbsp;&nbsp;</a></li>");
		writer.println("<li><a href='#'>&nbsp;New Items&nbsp;</a></li>");
		writer.println("  </ul>");
		writer.println(" </div>");
		writer.println(" </td></tr> </table>");
		writer.println("</td></tr> <tr><td width =100%> <br/><br/>");

		writer.println("<form name='frmMain2' method='get' ><table bgcolor='#ffffff' class=table width=40% align=center cellspacing=0 cellpadding=0><tr><td><table border=0 width=100%>");
		writer.println("<tr><td><table width=100% cellpadding=0 cellspacing = 0><tr>");
		// Exactly one of three messages is shown: success, insert error, or not available. The
		// last also covers a failed stock lookup and a zero quantity.
		if(quantityStatus && !ServerError) {
			writer.println("<td style = 'font-size:15px; color: #FF0000; font-weight: bold; text-align:left'>" + quantity + " item added to your cart</td></tr></table></td></tr>");
		}else
		if(!quantityStatus && ServerError){
			writer.println("<td style = 'font-size:15px; color: #FF0000; font-weight: bold; text-align:left'>Error in adding item into cart.</td></tr></table></td></tr>");
		}else {
			writer.println("<td style = 'font-size:15px; color: #FF0000; font-weight: bold; text-align:left'>Given quantity for selected item is not available in Store.</td></tr></table></td></tr>");
		}
		
		// Request values pass through escapeHtml before going into the markup, including unquoted
		// attribute values. A missing parameter becomes null there and prints as the text null.
		writer.println("<tr><td><table  bgcolor='#ffffff' width=100% border=0 cellpadding=0 cellspacing = 0><tr><td width=40%><img src=images/" + escapeHtml(productImage) + " width='150' height='160' /></td>");
		writer.println("<td bgcolor='#ffffff'><table border=0 cellspacing=0 cellpadding=0><tr><td widht=100%>&nbsp;&nbsp;Color: <b>" + productColor + "</b>&nbsp;&nbsp;,Size:&nbsp;<b>" + escapeHtml(strSize) + "</b> </td></tr><tr><td>&nbsp;</td></tr><tr><td>&nbsp;&nbsp;PRICE: &nbsp;US $ " + price + " </td></tr></table></td>");
		// Hidden fields carry the result of the add (productid, upc, size, color, quantity,
		// line-total price, status and cartId) to whichever page submitFrom picks.
		writer.println("<tr><td>&nbsp;</td><td align=right><input type=hidden name=productid value=" + escapeHtml(prodId) + " >"
				+ "<input type=hidden name=upc value= " + escapeHtml(UpcId) + ">" + "<input type=hidden name=size value=" + escapeHtml(strSize)
				+ ">" + "<input type=hidden name=color value=" + productColor
				+ " ><input type=hidden name=quantity value=" + quantity + ">" + "<input type=hidden name=price value="
				+ price + " >" + "<input type=hidden name=status value=" + quantityStatus + " >"
				+ "<input type=hidden name=cartId value=" + escapeHtml(cartId) + " >");

		if(quantityStatus && !ServerError) {
			// Continue Checkout is written only on success, so the Order action is reachable only
			// after a row went into the cart.
			writer.println("<input type=button value='Continue Checkout' onclick='submitFrom(\"Order\")' />");
		}
		writer.println("<input type=button value='Cancel' onclick='submitFrom(\"Cancel\")'></form></td></tr>");
		writer.println("</tr></table></td></tr>");

		writer.println("</table></td></tr></table>");
		writer.println(" </td></tr>");

		writer.println("</table>");

		// frmMain2 has no action attribute; this script sets it to shippingAddress for Order and
		// to cancel for anything else, then submits.
		writer.println(" <script type='text/javascript'>");
		writer.println("function submitFrom(Action)");
		writer.println("{");
		writer.println(" if(Action == 'Order' )");
		writer.println(" {");
		writer.println("  document.frmMain2.action='shippingAddress' ");
		writer.println(" }");
		writer.println(" else");
		writer.println(" {");
		writer.println("   document.frmMain2.action='cancel' ");
		writer.println(" }");
		writer.println("document.frmMain2.submit();");
		writer.println("}");
		writer.println(" </script>");

		writer.println(" </body> </html>");

	}

	// Escapes text for HTML output, also safe inside unquoted attribute values
	private static String escapeHtml(String value) {
		// Null passes through unchanged, and callers concatenate it as the text null.
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default:
				// Every whitespace character, including space, tab and newline, becomes a decimal
				// character reference, so a space is written as &#32;.
				if (Character.isWhitespace(c))
					sb.append("&#").append((int) c).append(';');
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns an integer from 1 to 100000 inclusive. Math.random() is in [0,1); multiplied by
	 * 100000 and plus 1 it lies in [1,100001), and the cast truncates.
	 */
	public static int generateRandom() {
		int min = 1;
		int max = 100000;

		return (int) (Math.random() * (max - min + 1) + min);
	}

	/**
	 * Each of these getters returns a fixed constant; doGet calls them in rotation through
	 * counter.
	 */
	private String getBtName() {
		return "AddToBagFromMethod";
	}

	private boolean getBtNameBooleantrue() {
		return true;
	}

	private boolean getBtNameBooleanf() {
		return false;
	}

	private char getBtNameChar() {
		return 'H';
	}

	private long getBtNameLong() {
		return 999L;
	}

	private int getBtNameInt() {
		return 112;
	}

	private float getBtNameFloat() {
		return 5.1f;
	}

	private double getBtNameDouble() {
		return 555.1d;
	}

	private short getBtNameShort() {
		return 5;
	}
	
	private byte getBtNameByte() {
		return Byte.parseByte("123");
	}

	/**
	 * Returns the Quantity stored for the UPC, or 0 when there is no row, no connection, or any
	 * exception. prodId is not used in the query; it only appears in the error log and the
	 * reward-exclusion call.
	 */
	public int checkProdAvailability(String prodId,String UpcCode ) {
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;

		String query = "select Quantity from nsecom_availability  where UPC = ?";
		
		int count = 0;

		if (log.isDebugEnabled())
			log.debug("Query for getting products availability = " + query);

		try {
			// A fixed 10 ms pause precedes the connection here, as it does in
			// updateProdAvailability and addProductIntoCart.
			Thread.sleep(10);
			
			if(directHitFlagValue.equals(DBServerFlagValue)){
				Class.forName(driver);
				con = DriverManager.getConnection(url, username, password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue)){
				con = getConnection();
			}

			// Covers flag values that match neither branch as well as a null ds.
			if(con == null || con.isClosed()) {
				 log.error("Add to Bag , either con is null or closed after getting connection from datasource, flag ");
				 return count;
			}

			pst = con.prepareStatement(query);

			if (pst != null) {
				pst.setString(1, UpcCode);
				rs = pst.executeQuery();

				if (rs.next()) {
					count = rs.getInt(1);
				}
			}
			// Resources are closed before the reward-exclusion delays, so the connection is not
			// held while they run; the finally block closes them again.
			closeDBCon(rs, stmt, pst, con);
			
			// Value 2 runs one delay check, value 1 runs loopOver_limit + 1 checks, and any other
			// value runs none.
			if(rewardExclusionEnabled == 1 || rewardExclusionEnabled  == 2 )
			 checkRewardExclusion(prodId,UpcCode);
		} catch (Exception e) {
			 log.error("Error in getting product availability [prodId,UpcCode] ["  +  prodId + "," + UpcCode +  "] ",e);
			e.printStackTrace();
			return count;
		} finally {
			closeDBCon(rs, stmt, pst, con);
		}

		return count;
	}
	
	
	/**
	 * Busy-waits on the wall clock until cputime milliseconds have passed, keeping the thread
	 * running instead of sleeping. With cputime 0 or less the loop body runs once and returns.
	 */
	public static void postProcessing(int cputime) {
		try {
				long starttime = System.currentTimeMillis();
				long currentTime  ;
				do{
					 currentTime = System.currentTimeMillis();
				}while(currentTime - starttime <  cputime );
				
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Always returns true. With loopOver_limit 4 and rewardExclusionEnabled 1, the loop runs i = 0
	 * to 4, five checks; with SleepTime 20 that adds about 100 ms to each availability query.
	 */
	public  boolean checkRewardExclusion(String prodId, String UpcCode) {

		 try{
		 	
		 //Single check when rewardExclusionEnabled == 2
		 		 if(rewardExclusionEnabled  == 2)
		 			checkProductRewardExclusion(prodId,UpcCode);
		 		 else{
		 		 // Do looping over products 
		 			 
		 			for(int i=0; i<=loopOver_limit; i ++){
		 				checkProductRewardExclusion(prodId,UpcCode);
		 		 }
		 	}
	         
	    	}catch (Exception e) {
	    		e.printStackTrace();
	      }
		return true;
		
	}
	
 
	 /**
	  * Sleeps SleepTime ms and then spins CpuTimeBoost ms, each only when positive. Neither
	  * argument is read, and the result is always true.
	  */
	 public   boolean checkProductRewardExclusion(String prodId, String upc) {
		
		try {
			
			if(sleep_time_millseconds > 0)
				Thread.sleep(sleep_time_millseconds);
			if(cpu_time_boost > 0)
				postProcessing(cpu_time_boost);
		
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return true;
		
	}

	
	/**
	 * Counts every row in nsecom_cart across all carts, returning 0 on a missing connection or any
	 * error.
	 */
	public int getAvailableRecordsInCart(){
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;
		
		String query = "select count(*) from nsecom_cart";
		
		if (log.isDebugEnabled())
			log.debug("Query for getting cart records for search = " + query);
		int count = 0;

		try {
			if(directHitFlagValue.equals(DBServerFlagValue)){
				Class.forName(driver);
				con = DriverManager.getConnection(url, username, password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue)){
				con = getConnection();
			}
			
			if (con == null || con.isClosed()) {
				 log.error("Add to Bag ,getAvailableRecordsInCart method,  either con is null or closed after getting connection from datasource, flag ");
				 return 0;
			}
			
			pst = con.prepareStatement(query);
			pst.setFetchSize(9);
			
			if (pst != null) {
				
				rs = pst.executeQuery();

				if (rs.next()) {
					count = rs.getInt(1);
				} 
			}

		} catch (Exception e) {
			 log.error("Error in getting cart records from database",e);
			e.printStackTrace();
			return count;
		} finally {
			closeDBCon(rs, stmt, pst, con);
		}
		return count;
	
	}
	
	/**
	 * Returns the updated row count: 1 when the UPC had enough stock, and 0 otherwise or on any
	 * failure. doGet treats 0 as not available.
	 */
	public int updateProdAvailability(String prodId, String UpcCode, int quantity) {
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;
		// Takes quantity off the stock in one statement, and only while that much is left, so
		// two purchases at once cannot sell the same items.
		String query = "update nsecom_availability SET Quantity = Quantity - ? WHERE UPC= ? AND Quantity >= ?";
		
		if (log.isDebugEnabled())
			log.debug("Query for update products availability = " + query);

		int result = 0;

		try {
			Thread.sleep(10);
			if(directHitFlagValue.equals(DBServerFlagValue)){
				Class.forName(driver);
				con = DriverManager.getConnection(url, username, password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue)){
				con = getConnection();
			}
			if(con == null || con.isClosed()) {
				 log.error("updateProdAvailability method,  either con is null or closed after getting connection from datasource [prodId,UpcCode,quantity] [" + prodId + "," + UpcCode + "," + quantity   + "]" );
				 return result;
			}

			pst = con.prepareStatement(query);

			if (pst != null) {

				// quantity binds twice, as the amount subtracted and as the minimum stock
				// required.
				pst.setInt(1, quantity);
				pst.setString(2, UpcCode);
				pst.setInt(3, quantity);
				
				stmt = con.createStatement();
				
				result = pst.executeUpdate();
			}
		} catch (Exception e) {
			 log.error("Error in updating product availability : ",e);
			e.printStackTrace();
			return result;
		} finally {
			closeDBCon(rs, stmt, pst, con);
		}
		

		return result;
	}
	
	/**
	 * Inserts one cart row and returns the driver's row count, 1 on success and 0 on any failure.
	 * The insert names no columns, so the five values must follow the table's column order: cart
	 * id, product id, UPC, quantity, timestamp.
	 */
	public int addProductIntoCart(String productID, String Upc, int quan, String cartNum) {
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;

		// The timestamp keeps the full millisecond time, since both values are built from the same
		// System.currentTimeMillis() reading.
		Date currentDatetime = new Date(System.currentTimeMillis());
		Timestamp timestamp = new Timestamp(currentDatetime.getTime());

		String query = "insert into nsecom_cart values(?,?,?,?,?)";
		
		int result = 0;
		
		if (log.isDebugEnabled())
			log.debug("Query for insert cart details = " + query);

		try {
			Thread.sleep(10);
			
			if(directHitFlagValue.equals(DBServerFlagValue)){
				Class.forName(driver);
				con = DriverManager.getConnection(url, username, password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue)){
				con = getConnection();
			}
			
			if(con == null || con.isClosed()) { 
			 log.error("addProductIntoCart method,  either con is null or closed after getting connection from datasource [productID,Upc,quan,cartNum] [" + productID + "," + Upc + "," + quan + "," + cartNum + "]"  );
			 return result;
			}

			 pst = con.prepareStatement(query);

			if (pst != null) {
				pst.setString(1, cartNum);
				pst.setString(2, productID);
				pst.setString(3, Upc);
				pst.setInt(4, quan);
				pst.setTimestamp(5, timestamp);
				
				result = pst.executeUpdate();
			}

		} catch (Exception ex) {
			log.error("addProductIntoCart in insert cart details : ",ex);
			ex.printStackTrace();
			return result;
		}finally{
			closeDBCon(rs, stmt, pst, con);
		}
		
		return result;
	}
	
	/**
	 * Closes the result set, statement, prepared statement and connection in that order, skipping
	 * nulls. Any close failure is logged, not thrown.
	 */
	public void closeDBCon(ResultSet rs, Statement stmt,PreparedStatement pst, Connection con) {

		try {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (pst != null)
				pst.close();
			if (con != null)
				con.close();
		} catch (Exception e) {
			log.error("Error in closing DB connection " +e);
			e.printStackTrace();
		}
		rs = null;
		stmt = null;
		pst = null;
		con = null;
	}
	
	/**
	 * Returns null instead of throwing when init did not set ds; callers check for null and return
	 * 0.
	 */
	private static Connection getConnection() throws NamingException, SQLException {
		if (ds != null) {
			return ds.getConnection();
		} else
			return null;
	}

}

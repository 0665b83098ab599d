/*
 * Servlet that answers a product keyword search with a full HTML page. init reads database
 * settings from a properties file under the work path and picks a connection mode from a flag: "2"
 * means a direct DriverManager connection, and "0", "1", "3" and "4" mean a container DataSource
 * looked up through JNDI and kept in a static field. doGet refines the keyword through Search,
 * counts matching rows, caps the count at nine, loads the products into a string grid and hands it
 * to genSearchResult. Each query method opens its own connection in the chosen mode and releases
 * it through closeDBCon in a finally block.
 */
package com.dorrerio.nsecom;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import com.dorrerio.nsecom.model.Product;

public class SearchProduct extends HttpServlet 
{

	/**
	 * Shared by all instances; doGet reloads its log4j configuration from a file on every request.
	 */
	static Logger log = Logger.getLogger(SearchProduct.class);

	/**
	 * Static, so a lookup in any instance's init sets it for all; it stays null for flag "2", for
	 * an unknown flag, or when the lookup fails, and getConnection then returns null.
	 */
	public static DataSource ds = null;
	/**
	 * Replaced with a new Search at the start of every doGet call.
	 */
	Search search = null;
	String workPath = "";
	/**
	 * This and the fields below are filled from nsecom.properties in init; getProperty gives null
	 * for a missing key, and constant.equals(null) is false, so a missing flag matches no mode.
	 */
	String DBPoolName = "";
	String DBServerFlagValue = "";
	String driver = "";
	String url = "";
	String username = "";
	String password = "";
	/**
	 * Connection modes compared against DBServerFlagValue: "2" uses driver, url, username and
	 * password directly, and the other four use the JNDI DataSource.
	 */
	private static final String tomcatFlagValue = "0";
	private static final String weblogicFlagValue = "1";
	private static final String directHitFlagValue = "2";
	private static final String jbossFlagValue = "3";
	private static final String ibmWorklightValue = "4";
	/**
	 * Static rotation index from 0 to 9 that doGet uses to pick one helper call per keyword
	 * request; it is shared by all instances.
	 */
	private static int counter = 0;

	@Override
	public void init() throws ServletException
	{
		super.init();
		try
		{
			workPath = Config.getWorkPath();

			Properties nsEcomProps = new Properties();
			String ConnectionPoolPath = workPath + "/webapps/nsecom/nsecom.properties";
			// An IOException here is printed and swallowed, so init goes on; if the load fails,
			// DBServerFlagValue stays "", matches no mode, and ds stays null.
			nsEcomProps.load(new FileInputStream(ConnectionPoolPath));
			DBPoolName = nsEcomProps.getProperty("DBPoolName");			
			DBServerFlagValue = nsEcomProps.getProperty("DBServerFlagValue");
			driver = nsEcomProps.getProperty("DRIVER");
			url = nsEcomProps.getProperty("URL");
			username = nsEcomProps.getProperty("USERNAME");
			password = nsEcomProps.getProperty("PASSWORD");				
		}
		catch(IOException e)		
		{
			e.printStackTrace();
		}
		// The mode checks are separate ifs, but the flag can equal only one constant, so at most
		// one lookup runs.
		try
		{
			// for setting Tomcat Jndi
			if (tomcatFlagValue.equals(DBServerFlagValue))
			{
				InitialContext cxt = new InitialContext();
				if (cxt == null) 
				{
					throw new Exception(" no context! "); 
				}
				// Each container mode uses its own JNDI name: the Tomcat mode looks under
				// java:/comp/env, the JBoss mode uses java:NSEcomPGDBPool, and modes "1" and "4"
				// use the bare pool name.
				ds = (DataSource) cxt.lookup("java:/comp/env/TOMCATJNDI");
				// A null lookup result is turned into an exception so the catch below logs it; ds
				// is left null.
				if (ds == null) 
				{
					throw new Exception("Data source not found!");
				}
			}
			if (jbossFlagValue.equals(DBServerFlagValue))
			{
				InitialContext cxt = new InitialContext();
				System.out.println("Initiating connection with Jboss Server ..");
				if (cxt == null) 
				{
					throw new Exception(" no context! "); 
				}
				ds = (DataSource) cxt.lookup("java:NSEcomPGDBPool");  
				if (ds == null) 
				{
					throw new Exception("Data source not found!");
				}
				System.out.println("Initiating connection with Jboss Server completed ..");
			}
			if (weblogicFlagValue.equals(DBServerFlagValue) ) 
			{
				InitialContext ctx = new InitialContext();
				ds = (DataSource) ctx.lookup("NSEcomPGDBPool");
				if (ds == null) 
				{
					throw new Exception("Data source not found for Weblogic");
				}
				if(log.isDebugEnabled())log.debug("ds value" + ds);
			}
			// Mode "4" repeats the mode "1" lookup, including its error text.
			if (ibmWorklightValue.equals(DBServerFlagValue) ) 
			{
				InitialContext ctx = new InitialContext();
				ds = (DataSource) ctx.lookup("NSEcomPGDBPool");
				if (ds == null) 
				{
					throw new Exception("Data source not found for Weblogic");
				}

			}
		}
		catch (Exception e) 
		{
			// Lookup failures are logged, not rethrown, so the servlet still starts; later queries
			// then get a null connection from getConnection.
			log.error("Error in connection making through Jdbc connection Pool", e);
		}
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Properties props = new Properties();
		String workPath = Config.getWorkPath();
		String logPath = workPath + "/webapps/nsecom/log4j.properties";
		// try-with-resources closes the stream; a missing log4j file throws an IOException out of
		// doGet before any output is written.
		try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
		PropertyConfigurator.configure(props);		
		search = new Search();
		if(log.isDebugEnabled())log.debug("Method start.");

		//setting return content type
		response.setContentType("text/html");	    
		// no-store and an Expires date of 0 together keep browsers and proxies from reusing the
		// page.
		response.setHeader("Cache-Control","no-store");
		response.setDateHeader("Expires",0);// prevents caching at the proxy server 
		response.addHeader("REMOTE_USER", "remote-user");
		response.addHeader("header4", "http:10.10.40.11:7001:nsecom;");
		response.addHeader("header11","http11");
		response.addHeader("header12","http12");
		response.addHeader("header13","http13");
		response.addHeader("header14","http14");
		response.addHeader("header15","http15");

		PrintWriter writer = response.getWriter();	
		// Fallback keyword, used when a non-empty request keyword comes back from
		// valAndRefineKeyword as null.
		String strKeyword = "jeans";
		int prodCount = 0;
		String errorMsg = null;

		String strRequestKeyword = request.getParameter("keyword");		
		// A null or empty keyword skips every query and goes to the error page at the end of this
		// method.
		if(strRequestKeyword!= null && !(strRequestKeyword.equals("")))
		{
			String strRefinedKeyword = search.valAndRefineKeyword(strRequestKeyword);

			if(strRefinedKeyword != null )
			{
				strKeyword = strRefinedKeyword;
			}
			
			// The count is capped at nine so the grid and the page hold at most nine products; 14
			// matches give 9 rows, drawn as three groups of three.
			prodCount = getProductCountForSearch(strKeyword);
			if (prodCount > 9)
				prodCount = 9;

			// checkAvailability runs once per capped product, nine times for 14 matches, and its
			// result is not used.
			for (int i = 0; i < prodCount ; i++)
			{
				search.checkAvailability();
			}
			// The seven columns are id, UPC, name, image, price, description and quantity, in that
			// order; genSearchResult reads only columns 0, 1, 3, 4 and 5.
			String[][] arrProd = new String[prodCount][7];

			// A zero count skips the product query and goes straight to the no-match message
			// below.
			if (prodCount != 0)
			{

				try{
					//get the row and column of the current product
					List<Product> listProduct=getProductsByKeyword(strKeyword);
					int row_id=0,col_id=0;
					if(listProduct.size() > 0)
					{
						// row_id<=8 stops the copy after nine rows, matching the cap on prodCount.
						for (Iterator<Product> itr = listProduct.iterator(); itr.hasNext()&&(row_id<=8);row_id++) 
						{
							Product product = itr.next();
							col_id=0;
							//retreive values and place it in arrproduct
							arrProd[row_id][col_id++] = product.getProdId();	

							arrProd[row_id][col_id++] = product.getUpc();

							arrProd[row_id][col_id++] = product.getName();

							arrProd[row_id][col_id++] = product.getImage();

							// Price and quantity are numeric in Product and are turned into
							// strings here for the grid.
							arrProd[row_id][col_id++] = ""+product.getPrice();

							arrProd[row_id][col_id++] = product.getDescription();

							arrProd[row_id][col_id++] = product.getQuantity()+"";

						}
						// Only the rows filled are shown, if the list is shorter than the count.
						prodCount = row_id;
					}
					else
					{
						// The count query found rows but the product query returned none, so the
						// page shows the no-match message instead of an empty grid.
						prodCount=0;
						errorMsg = "Your search for '" + strKeyword + "' didn't match any products.";
					}
				}

				catch(Exception e) {
					// After an exception the page is still rendered, with prodCount as it stood
					// when the failure happened.
					log.error("Error in reading data from result set "+ e);
					e.printStackTrace();
				}
				if(log.isDebugEnabled())log.debug("arrProd = " + arrProd.toString());		
				genSearchResult(writer, strKeyword, prodCount, arrProd,errorMsg);
			}
			else
			{
				// Passed to genSearchResult, which prints it escaped in the no-result branch.
				errorMsg = "Your search for '" + strKeyword + "' didn't match any products.";
				log.warn(errorMsg);
				genSearchResult(writer, strKeyword, 0, null, errorMsg);
			}

			//Dummy methods, one per request in rotation

			if (counter == 0){

				counter++;	
				getBtSearchNameShort();
			}


			else if (counter == 1){
				counter++;
				getBtSearchNameBooleantrue();

			}		
			else if (counter == 2){
				counter++;
				getBtSearchNameBooleanf();

			}
			else if (counter == 3){
				counter++;
				getBtSearchName();

			}
			else if (counter == 4){
				counter++;
				getBtSearchNameInt();

			}
			else if (counter == 5){
				counter++;
				getBtSearchNameFloat();

			}

			else if (counter == 6){
				counter++;
				getBtSearchNameDouble();

			}
			else if (counter == 7){

				counter++;
				getBtSearchNameChar();

			}

			else if (counter == 8){

				counter++;
				getBtSearchNameLong();

			}
			else if (counter == 9){

				counter = 0;
				getBtSearchNameByte();

			}
		}
		else
		{
			errorMsg = "Search keyword is not passed in the search request";
			log.error(errorMsg);
			// "empty" is passed as the keyword, but only the message is printed, because the count
			// is 0.
			genSearchResult(writer, "empty", 0, null, errorMsg);
		}
	}


	//Dummy method
	private String getBtSearchName()
	{
		// The helpers below each return a fixed value and touch no state; doGet calls them only
		// for the rotation.
		return "SearchFromMethod";
	}

	private boolean getBtSearchNameBooleantrue()
	{
		return true;
	}


	private boolean  getBtSearchNameBooleanf()
	{
		return false;
	}

	private char  getBtSearchNameChar()
	{
		return 'H';
	}

	private long getBtSearchNameLong()
	{
		return 999;
	}

	private int getBtSearchNameInt()
	{
		return 112;
	}

	private float  getBtSearchNameFloat()
	{
		return 5.1f;
	}

	private double   getBtSearchNameDouble()
	{
		return 555.1;
	}

	private short  getBtSearchNameShort()
	{
		return 5;
	}

	private byte  getBtSearchNameByte()
	{
		// Parses a literal that fits in a byte, so this never throws.
		return Byte.parseByte("123");
	}

	private void genSearchResult(PrintWriter writer, String searchKeyword, int count, String[][] arrProd, String errormsg)
	{
		// Writes the whole page, including a GET form named keyword that submits to searchProduct,
		// so each new search comes back into doGet.
		writer.println("<html>");
		writer.println("<head>");
		writer.println("<title>NSEcom Search results</title>");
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
		writer.println("</style>");
		writer.println("</head>");
		writer.println("<body bgcolor='#E6E6FA' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0>");
		writer.println("<form name=frmMain1 method=get action='searchProduct'>");		
		writer.println("<table border =0 width=100%>");
		writer.println("<tr><td>");
		writer.println("<table border=0 width=60% align=center>");
		writer.println("<tr><br/>");		
		writer.println("<td width=40% align=right><img src='images/nsecomlogo.png'></td>");
		writer.println("<td width=20%><input type=text style='font-size:16px;' name= 'keyword' /></td>");
		writer.println("<td width=40%><input type=submit  value='search'> </from>");
		writer.println("</tr>");
		writer.println("</table>");
		writer.println("</td></tr>");
		writer.println("<tr><td>");
		writer.println("<table border=0 width=60% align=center>");
		writer.println("<tr><td align=center>");
		writer.println("<div id='navcontainer' align=center>");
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
		writer.println("");
		writer.println("");
		writer.println("");
		// With no results, errormsg is printed in escaped form instead of the grid.
		if (count == 0)
		{
			writer.println("<tr><td><table border=0 width=50% align=center>"
					+ "<tr><td align=left>&nbsp;</td></tr>"
					+ "<tr><td align=left>&nbsp;</td></tr>"
					+ "<tr><td align=center>&nbsp;" + escapeHtml(errormsg) + "</td></tr>"
					+ "<tr><td align=left>&nbsp;</td></tr>"
					+ "<tr><td align=left>&nbsp;</td></tr>"
					+ "</table></td></tr>");
		}
		else
		{
			// The keyword is escaped before it is written into the heading.
			writer.println("<tr><td><table border=0 width=60% align=center><tr><td>&nbsp;&nbsp;" + count + " Results for: " + escapeHtml(searchKeyword) + "</td></tr></table></td></tr>");
			// Products are laid out in groups of three, one nested table per group, with rows for
			// images, descriptions and prices; a count of 7 gives groups at i=0, 3 and 6, and the
			// last group has one product and two blank cells.
			for (int i = 0; i<count; i+=3)
			{ 
				writer.println("<tr><td><table border=0 width=50% align=center>");
				// Each image links to productPage and carries the product id, UPC, image name and
				// price as query parameters.
				writer.println("<tr><td align=left><a href=\"productPage?productid=" + arrProd[i][0] + "&upc=" + arrProd[i][1] + "&prodImage=" + arrProd[i][3] + "&prodPrice=" + arrProd[i][4] + "\"><img src=images/" + arrProd[i][3] + " width='150' height='160'/></a></td>");
				// The checks against count pad a short last group with blank cells, so no grid row
				// past count is read.
				if(i+1 <count)
					writer.println("<td align=left><a href=\"productPage?productid=" + arrProd[i+1][0] + "&upc=" + arrProd[i+1][1] + "&prodImage=" + arrProd[i+1][3] + "&prodPrice=" + arrProd[i+1][4] + "\"><img src=images/" + arrProd[i+1][3] + " width='150' height='160'/></a></td>");
				else
					writer.println("<td align=leftwidth='150'> &nbsp;</td>");
				if(i+2 <count)
					writer.println("<td align=left><a href=\"productPage?productid=" + arrProd[i+2][0] + "&upc=" + arrProd[i+2][1] + "&prodImage=" + arrProd[i+2][3] + "&prodPrice=" + arrProd[i+2][4] + "\"><img src=images/" + arrProd[i+2][3] + " width='150' height='160'/></a></td></tr>");
				else
					writer.println("<td align=leftwidth='150'> &nbsp;</td></tr>");

				// Second row of the group: descriptions from column 5.
				writer.println("<tr><td align=left>" + arrProd[i][5] + "</td>");
				if(i+1 <count)
					writer.println("<td align=left>" + arrProd[i+1][5] + "</td>");
				else
					writer.println("<td align=left> &nbsp;</td>");
				if(i+2 <count)
					writer.println("<td align=left>" + arrProd[i+2][5] + "</td></tr>");
				else
					writer.println("<td align=left> &nbsp;</td></tr>");

				// Third row of the group: prices from column 4, prefixed with a currency label.
				writer.println("<tr><td align=left> US $" + arrProd[i][4] + "</td>");
				if(i+1 <count)
					writer.println("<td align=left> US $" + arrProd[i+1][4] + "</td>");
				else
					writer.println("<td align=left> &nbsp;</td>");
				if(i+2 <count)
					writer.println("<td align=left> US $" + arrProd[i+2][4] + "</td></tr>");
				else
					writer.println("<td align=left> &nbsp;</td></tr>");

				writer.println("</table></td></tr>");
				writer.println("");
			}
		}				
		writer.println("");
		writer.println("</table>");
		writer.println("</body>");
		writer.println("</html>");



	}


	/**
	 * Counts rows whose name equals the keyword exactly, through a bound parameter. It returns 0
	 * when there is no connection, when it is closed, when no statement is made, and when anything
	 * throws. Every return, including those inside try, still runs the finally block that closes
	 * what was opened.
	 */
	public int getProductCountForSearch(String strKeyword)
	{
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;
		int count =0;

		String query = "select count(*) from nsecom_prod where name = ?";
		if(log.isDebugEnabled())log.debug("Query for getting product count for search = " + query);

		try
		{
			if(directHitFlagValue.equals(DBServerFlagValue))
			{
				// Mode "2" loads the configured driver class and opens a new connection for this
				// call.
				Class.forName (driver);
				con = DriverManager.getConnection (url, username, password);
			}
			// An unknown flag matches neither branch, so con stays null. The check below then
			// turns that into a count of 0.
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue)){
				con = getConnection();
			}

			// getConnection returns null when init never set ds, so this check is where a failed
			// JNDI lookup shows up as a count of 0.
			if(con == null || con.isClosed())
			{
				log.error("searchProd ,getProductCountForSearch, "
						+ " either con is null or closed after getting connection from datasource, flag");	
				return count;
			}
			pst = con.prepareStatement (query);
			if(pst == null)
			{
				log.error("searchProd ,getProductCountForSearch, "
						+ " PS null or closed after getting connection from datasource, flag ");	
				return count;
			}
			// Fetch size is a hint to the driver; it does not limit the rows returned.
			pst.setFetchSize(9); 
			pst.setString(1, strKeyword);
			rs = pst.executeQuery();
			if (rs.next()) 
				count = rs.getInt(1);
		}

		catch(Exception e) {
			log.error("Error in getting product count from database: ", e);
			e.printStackTrace();
			return count;
		}
		finally
		{							// close the connection
			closeDBCon(rs,stmt,pst,con);
		}
		return count;
	}

	/**
	 * Loads every row whose name equals the keyword into Product objects, in the order the
	 * database returns them, with no limit of its own. On an exception it returns whatever was
	 * added before the failure.
	 */
	public List<Product> getProductsByKeyword(String strKeyword)
	{
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;
		List<Product> listProduct =new ArrayList<Product>();

		String query = "select * from nsecom_prod where name = ?";
		if(log.isDebugEnabled())log.debug("Query for getting products for search = " + query);
		try
		{
			if(directHitFlagValue.equals(DBServerFlagValue))
			{
				Class.forName (driver);
				con = DriverManager.getConnection (url, username, password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue))
			{
				con = getConnection();
			}

			// When con is null, this call throws a NullPointerException, which the catch below
			// turns into a return of the list, still empty.
			pst = con.prepareStatement (query);

			pst.setFetchSize(9); 
			pst.setString(1, strKeyword);
			log.debug("b4 executing : " + query);
			rs = pst.executeQuery();
			log.debug("after executing : " + query);

			//traverse the rows and make a Product object and then add it 
			while (rs.next()) 
			{
				Product product = new Product();
				// Columns are read by name, so the table must have columns with these names;
				// getDouble and getInt return 0 for SQL NULL.
				product.setProdId(rs.getString("ProdId"));

				// Return the value of the parameter column, which in this case has been named "UPC".
				product.setUpc(rs.getString("UPC"));

				// Return the value of the parameter column, which in this case has been named "Name".
				product.setName(rs.getString("Name"));

				// Return the value of the parameter column, which in this case has been named "Image".
				product.setImage(rs.getString("Image"));

				// Return the value of the parameter column, which in this case has been named "Price".
				product.setPrice(rs.getDouble("Price"));

				// Return the value of the parameter column, which in this case has been named "Description".
				product.setDescription(rs.getString("Description"));

				// Return the value of the parameter column, which in this case has been named "Quantity".
				product.setQuantity(rs.getInt("Quantity"));

				listProduct.add(product);

			}

		}

		catch(Exception e) {
			log.error("Error in getting product count from database: ", e);
			e.printStackTrace();
			return listProduct;
		}
		finally
		{							// close the connection
			closeDBCon(rs,stmt,pst,con);
		}
		return listProduct;
	}

	/**
	 * Runs the same SQL text count times with executeUpdate on one prepared statement and a fresh
	 * connection; a count of 0 or less runs nothing. Failures are logged, not rethrown, so callers
	 * get no sign of them.
	 */
	public void runQuery(String query, int count)
	{
		Statement stmt = null;
		PreparedStatement pst = null;
		Connection con = null;
		ResultSet rs = null;

		if(log.isDebugEnabled())log.debug("Run query = " + query + " number of count = " + count);

		try
		{
			if(directHitFlagValue.equals(DBServerFlagValue))
			{
				Class.forName (driver);
				con = DriverManager.getConnection (url, username, password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue))
				con = getConnection();

			// A null connection makes isClosed throw a NullPointerException, which is handled by
			// the catch below.
			if(con.isClosed())
			{
				log.error("SearchProd , either con is null or closed after getting connection from datasource, flag ");	
				return;
			}
			pst = con.prepareStatement (query);	
            if(pst != null)
            {
                for(int i=0;i<count;i++)
                	pst.executeUpdate();
            }
            else
                log.error("SearchProd ,pst is null");
        }

		catch(Exception e) 
		{
			log.error("Error in executing query = "+query, e);
			e.printStackTrace();
			return;
		}
		finally
		{							// close the connection
			closeDBCon(rs,stmt,pst,con);
		}
	}

	/**
	 * Closes in the order result set, statements, connection, and accepts null for any of them.
	 * The closes share one try, so an exception from an earlier close skips the later ones; it is
	 * logged, not rethrown.
	 */
	public void closeDBCon(ResultSet rs,Statement stmt,PreparedStatement pst,Connection con)
	{
		try 
		{
			if (rs != null)		
				rs.close();
			if (stmt != null)
				stmt.close();
			if (pst != null)
				pst.close();
			if (con != null) 
				con.close();
		}
		catch(Exception e) 
		{
			log.error("Error in closing DB connection " + e);
			e.printStackTrace();
		}
		rs=null;
		stmt=null;
		pst=null;
		con=null;
	}

	/**
	 * Maps the five characters that matter in HTML text and quoted attributes, so "a<b" becomes
	 * "a&lt;b". Null is returned as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// The builder starts at the input length and grows as the entity replacements make the
		// text longer.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Gives a new connection from the static DataSource on each call, or null when init did not
	 * set one; callers close it through closeDBCon.
	 */
	private static Connection getConnection() throws NamingException, SQLException {
		if (ds != null) {
			return ds.getConnection();
		}
		return null;
	}


}

package com.dorrerio.mThread;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

/**
 * This servlet class is for generating thread according to user desired.
 */
public class ThreadsGenerator extends HttpServlet {

	/** reference to a thread. */
	Thread e = null;
	/** to display whether the threads have started; doGet is synchronized, so one request fills it at a time. */
	private static String message = "";
	/** to contain the requested threads. */
	String[] threadInput;
	/** query thread. */
	Object queryInput = null;
	/** to multiple threads. */
	Object multipleThreads = null;
	/** for N level threads. */
	Object nLevelThreads = null;
	/**	normal thread using EXTEND THREAD. */
	Object normalThreadWithRunnable = null;
	/**	normal thread using EXTEND THREAD. WITHOUT RUNNABLE*/
	Object normalThreadWithoutRunnable = null;
	/** for storing the error message to be displayed. */
	String errorMsg;
	/** data source. */
	public static DataSource ds = null;
	/** web path. 	 */
	static String workPath = "";
	/** name of DB pool. */
	static String DBPoolName = "";
	/** flag for the type of server. */
	static String DBServerFlagValue = "";
	/** driver for jdbc connection. */
	static String driver = "";
	/** connection url for jdbc connection. */
	static String url = "";
	/**
	 * Filled by getNsecomProp from the USERNAME and PASSWORD keys of nsecom.properties; used only
	 * for flag "2".
	 */
	static String username = "";
	static String password = "";

	/** to compare flag value - for tomcat server. */
	private static final String tomcatFlagValue = "0";
	/**to compare flag value -  for weblogic server. */
	private static final String weblogicFlagValue = "1";
	/** to compare flag value - for direct connection. */
	private static final String directHitFlagValue = "2";
	/** to compare flag value - for JBoss server.*/
	private static final String jbossFlagValue = "3";
	
	
	static Logger log = Logger.getLogger(ThreadsGenerator.class);

	/**	Handles the HTTP GET request.
	 *  @param request to get the request related information.
	 *	@param response to get the response related information.
	 *  @throws IOException to handle IOException.
	 *  @throws	ServletException to handle servlet exception.
	 */
	public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		Properties props = new Properties();
		// This local hides the static workPath field, which getNsecomProp sets separately.
		String workPath = Config.getWorkPath();
		String logPath = workPath + "/webapps/nsecom/log4j.properties";
		// The log4j settings are reloaded on every request. A missing or unreadable file throws
		// IOException out of doGet before any page is written.
		try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
		PropertyConfigurator.configure(props);

		if(log.isDebugEnabled())
			  log.debug("doGet Method start.");

		/** to recieve the values from the request parameters. */
		queryInput = request.getParameter("thread1");
		multipleThreads = request.getParameter("thread2");
		nLevelThreads = request.getParameter("thread3");
		normalThreadWithRunnable = request.getParameter("thread4");
		normalThreadWithoutRunnable = request.getParameter("thread5");

		/** according to the request, the particular method will be called. */
		message = "Following have been generated:\n";
		// Only the presence of a parameter matters: sent with any value, even empty, it runs its
		// generator. Labels are appended to message in this call order.
		if(queryInput != null)
			generateQuery();

		if(multipleThreads != null)
			generateMultipleThreads();

		if(nLevelThreads != null)
			generateNLevelThreads();
		
		if(normalThreadWithRunnable != null)
			generateNormalThreadWithRunnable();
		
		if(normalThreadWithoutRunnable != null)
			generateNormalThreadWithoutRunnable();

		/** HTML Code to display the result page. */
		response.setContentType("text/html");
	    // Set  Headers	
	    response.setHeader( "Cache-Control", "no-store" );
	    // Setting the date value to 0 indicates the response has already expired.
	    response.setDateHeader( "Expires", 0 );
		 // Using the PrintWriter object for getting the output object using  response object
		PrintWriter pw = response.getWriter();

		pw.println("<html>");
		pw.println("<head>");
		pw.println("<title>Thread output page</title>");
		pw.println("</head>");
		pw.println("<body bgcolor=white>");
		pw.println("<table border=\"0\" align=\"center\">");
		pw.println("<tr>");
		pw.println("<td align=\"center\">");
		pw.println("<img src=\"images/logo.png\">");
		pw.println("</td>");
		pw.println("</tr>");
		/* Title and Heading of the page */
		pw.println("<tr>");
		pw.println("<td align=\"center\">");
		pw.println("<h1>Thread output Page</h1>");
		pw.println("</td>");
		pw.println("</tr>");
		/* Message listing the generated threads */
		pw.println("<tr>");
		pw.println("<td align=\"left\">");
		// message holds only the fixed labels appended by the generate methods, never request
		// data.
		pw.println(message);

		pw.println("</td>");
		pw.println("</tr>");

		/* Link back to the thread page. */
		pw.println("</tr>");
		pw.println("<tr>");
		pw.println("<td>");
		pw.println("<a href=\"ThreadPage.html\">Go Back!</a>");
		pw.println("</td>");
		pw.println("</tr>");
		pw.println("</table>");
		pw.println("</body>");
		pw.println("</html>");
	}

	/** To generate the query thread.  */
	private void generateQuery() {
		if(log.isDebugEnabled())
			  log.debug("generateQuery method called.");
		// getNsecomProp must run first: makeDBConnection and executeQuery both branch on
		// DBServerFlagValue, and executeQuery's direct path needs driver, url, username and
		// password from the properties file.
		message += "Query thread, ";
		getNsecomProp();
		makeDBConnection();
		executeQuery();
		executeQueryByOtherThread();
	}

	/** To generate the multiple threads. */
	private void generateMultipleThreads() {
		if(log.isDebugEnabled())
			  log.debug("generateMultipleThreads method called.");
		message += "multiple threads, ";
		ThreadClass1 tc1 = new ThreadClass1();
		tc1.startThread1();
		tc1.startThread1();
		tc1.startThread1();
	}
	
	/** To generate the N level threads. */
	private void generateNLevelThreads() {
		if(log.isDebugEnabled())
			  log.debug("generateNLevelThreads method called.");
		message += "N level threads, ";
		ThreadClass2 tc2 = new ThreadClass2();
		tc2.startThread1();
	}
	
	/** To generate the normal thread using extends Thread and using Runnable. */
	private void generateNormalThreadWithRunnable() {
		if(log.isDebugEnabled())
			  log.debug("generateNormalThreadWithRunnable method called.");
		message += "thread from extending thread with runnable, ";
		ThreadExtend te = new ThreadExtend();
		te.startThread1();
	}
	
	/** To generate the normal thread using extends Thread without using Runnable. */
	private void generateNormalThreadWithoutRunnable() {
		if(log.isDebugEnabled())
			  log.debug("generateNormalThreadWithoutRunnable method called.");
		message += "thread from extending thread without runnable";
		ThreadDemo td = new ThreadDemo();
		td.startThread1();
	}

	/** For getting the connection object.
	 * @return Connection it returns the Database Connection object.
	 * @throws NamingException to handle naming exception.
	 * @throws SQLException to handle sql exception.
	 */
	private Connection getConnection() throws NamingException, SQLException {
		if(log.isDebugEnabled())
			  log.debug("getConnection method called.");
		 // With no data source this returns null rather than throwing; executeQuery then fails on
		 // the null connection.
		 if(ds != null) {
			 return ds.getConnection();
		 } else {
		     return null;
		 }
	}	
	/**
	 * For getting the nsecom properties file.
	 */
	private void getNsecomProp(){
		if(log.isDebugEnabled())
			  log.debug("getNsecomProp method called.");
		try{
			
		    workPath=Config.getWorkPath();
			Properties nsEcomProps=new Properties();
			String ConnectionPoolPath=workPath+"/webapps/nsecom/nsecom.properties";
			try (FileInputStream in = new FileInputStream(ConnectionPoolPath)) { nsEcomProps.load(in); }

			// getProperty returns null for a missing key. These static fields are shared by every
			// instance and request.
			DBPoolName=nsEcomProps.getProperty("DBPoolName");
			DBServerFlagValue=nsEcomProps.getProperty("DBServerFlagValue");
			driver=nsEcomProps.getProperty("DRIVER");
			url=nsEcomProps.getProperty("URL");
			username=nsEcomProps.getProperty("USERNAME");
			password=nsEcomProps.getProperty("PASSWORD");
			
		} catch(IOException e){
			// The fields are static, so after a failed load they keep the values of an earlier
			// successful load, or "" if none happened.
			log.error("Error in getting nsecom properties", e);
		}
		
	}

	/**
	* For making connection.
	*/
	private void makeDBConnection(){
		if(log.isDebugEnabled())
			  log.debug("makeDBConnection method called.");
		 /* for getting the datasource for tomcat, weblogic and JBoss */
		try{
			InitialContext cxt = new InitialContext();
			
			// The constant goes first in each equals so that a missing DBServerFlagValue key, read
			// as null, just matches nothing. Flag "2" also matches nothing here, because
			// executeQuery opens that connection itself through DriverManager.
			if (tomcatFlagValue.equals(DBServerFlagValue)) {
				ds = (DataSource) cxt.lookup("java:/comp/env/TOMCATJNDI");
			} else if (jbossFlagValue.equals(DBServerFlagValue)) {
				ds = (DataSource) cxt.lookup("java:jboss/NSEcomPGDBPool");
			} else if (weblogicFlagValue.equals(DBServerFlagValue)) {
				ds = (DataSource) cxt.lookup("NSEcomPGDBPool");
			}

				/** in case ds value is null an exception is thrown and logged. */
				if ( ds == null ) {
				    // This exception is caught just below and only logged, so generateQuery still
				    // goes on to executeQuery.
				    throw new Exception("Data source not found!");
				}
		}catch(Exception e){
			log.error("Error in connection making through Jdbc connection Pool", e);
		}

	}
	/** for executing and retrieving the data for Product Search Query. */
	private void executeQuery() {

		if(log.isDebugEnabled())
			  log.debug("executeQuery method called.");
		/** Product count returned by the query. */
		int count = 0;
		/** To execute the query using the prepared Statement. */
		String query = "select count(*) from nsecom_prod where name = ?";
		if(log.isDebugEnabled())
			  log.debug("Query for getting product count for search = " + query);
		/** local variable for Connection Object. */
	    Connection cn = null;
	    /** local variable for Prepared Statement. */
	    PreparedStatement ps = null;
	    /** local variable for ResultSet. */
		ResultSet rs = null;
		try {
			// The flag selects exactly one way to get a connection: "2" uses the JDBC settings
			// directly, and "0", "1" or "3" use the data source found by makeDBConnection.
			if(directHitFlagValue.equals(DBServerFlagValue)) {
			 Class.forName(driver);
			 cn =  DriverManager.getConnection(url,username,password);
			}
			if(tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue)|| jbossFlagValue.equals(DBServerFlagValue)) {
				cn = getConnection();
			}
			// If DBServerFlagValue matches none of "0" to "3", or the data source was not found,
			// cn is still null here; the exception this raises is logged by the catch below and no
			// count is read.
			ps = cn.prepareStatement(query);
			
			if(ps == null) {
				if(log.isDebugEnabled())
					  log.debug("preparedStatement found null, hence returning.");
				return;
			}
			// The search value is fixed, so the count is for products whose name equals it
			// exactly.
			ps.setString(1, "pants");
			rs = ps.executeQuery();
			if(log.isDebugEnabled())
				  log.debug("Following query has been executed: " + query);
			// count(*) returns one row even when nothing matches, so count is 0 in that case.
			if(rs.next()) {
				count = rs.getInt(1);
			}
			if(log.isDebugEnabled())
				  log.debug("The result of query "+ query + " is " + count);
			closeDBCon(rs, ps, cn);

		} catch(Exception e) {
			 log.error("Error in executing query", e);
		} finally {
			 closeDBCon(rs, ps, cn);
		}
	}
	
		/** to create thread from method.*/
	private void executeQueryByOtherThread() {
		if(log.isDebugEnabled())
			  log.debug("executeQueryByOtherThread method called.");
		ThreadClass tc = new ThreadClass();
		tc.startThread();
	}
	/** to close the database connection.
	 * @param rs to close the result set object.
	 * @param ps to close the prepared statement object.
	 * @param cn to close the Connection object.
	 */
	public void closeDBCon (ResultSet rs, PreparedStatement ps, Connection cn) {
		if(log.isDebugEnabled())
			  log.debug("closeDBCon method called.");
		// All three closes share one try, so an exception closing rs skips closing ps and cn.
		try {
		 /** In case Result Set is not closed properly, then closing it. */
		  if (rs != null) {
			   rs.close();
			   rs = null;
		  }
		  /** In case Prepared Statement is not closed properly, then closing it. */
		  if (ps != null) {
			   ps.close();
			   ps = null;
		   }
		  /** In case Connection Object is not closed properly, then closing it. */
		  if (cn != null) {
			   cn.close();
			   cn = null;
		   }
		 } catch (Exception e) {
			   log.error("Error in closing DB connection", e);
		 }
	}
}

/*
 * On each GET, runs a fixed round trip against a PostgreSQL table and writes the rows into an HTML
 * page. doGet reloads the log4j properties on every request. It then inserts a row, lists ID and
 * name, updates the ID of matching rows, lists the rows again and deletes the matching ones, all
 * over one connection. Any failure prints its message into the page and skips the remaining steps,
 * while the finally block closes the connection and the page is still closed off.
 */
package com.dorrerio.ecommerce;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ConnectDB extends HttpServlet
{
	static Logger log= Logger.getLogger(ConnectDB.class);
	/**
	 * props belongs to the servlet instance, which the container shares among requests, so each
	 * load writes into the same Properties object.
	 */
	Properties props = new Properties();
	
	public void doGet(HttpServletRequest request,
		            HttpServletResponse response)
	throws IOException, ServletException
	{
		String workPath = Config.getWorkPath();
		String logPath = workPath + "/webapps/nsecom/log4j.properties";
		// A missing properties file raises FileNotFoundException, an IOException, which leaves
		// doGet before any page is written.
		try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
	    PropertyConfigurator.configure(props);
	    log.info("doGet() Method start.");
     	     
	    response.setContentType("text/html");
	    PrintWriter writer = response.getWriter();
	    writer.println("<html>");
	    writer.println("<head>");
	    writer.println("<title>Connect with DB and execute query</title>");
	    writer.println("</head>");
	    writer.println("<body bgcolor=white>");
	    writer.println("<table border=\"0\">");
	    writer.println("<tr>");
	    writer.println("<td>");
	    writer.println("<img src=\"images/logo.png\">");	 
	    writer.println("<br>");
	    writer.println("</td>");
	    writer.println("<td>");
	    writer.println("<h1>Execute database query</h1>");
	    writer.println("<br>");
	    writer.println("Output of DBExecute server before updating ID");
	    writer.println("<br>");
	       
	    Connection con = null;
	    try
	    {
	    	Statement stmt = null;
	    	PreparedStatement pst = null;
	    	String query = null;
	    	ResultSet resultSet = null;
	    	// Loading the driver class registers it with DriverManager before the connection is
	    	// requested.
	    	Class.forName("org.postgresql.Driver");
	    	con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "dbuser","");
	    			    			
			query = "INSERT INTO NDTestLab VALUES (DEFAULT, DEFAULT, 'E01', DEFAULT)";
			pst = con.prepareStatement(query);
			pst.executeUpdate();
		
			stmt = con.createStatement();
			query = "select ID, name from NDTestLab";
			resultSet = stmt.executeQuery(query);
		
			// The first listing already includes the row just inserted, since under JDBC's default
			// auto-commit each statement commits on its own.
			while(resultSet.next())
			{
				writer.println("ID = " + resultSet.getString(1));
				log.info("After inserting ID = "+resultSet.getString(1));
				writer.println("<br>");
			
				writer.println("Name = " + resultSet.getString(2));
				log.info("After inserting Name = " + resultSet.getString(2));
				writer.println("<br>");
			}
		
			query = "UPDATE NDTestLab SET id = 'ER01' WHERE name = 'Marlowe'";
			stmt.executeUpdate(query);
				
			query = "select ID, name from NDTestLab";
			resultSet = stmt.executeQuery(query);
			writer.println("Output after updating ID");
			writer.println("<br>");
				
			while(resultSet.next())
			{
				writer.println("ID = " + resultSet.getString(1));
				log.info("After updating ID = "+resultSet.getString(1));
				writer.println("<br>");
				writer.println("Name = " + resultSet.getString(2));
				log.info("After updating name = "+resultSet.getString(2));
				writer.println("<br>");
			}
			query = "DELETE FROM NDTestLab WHERE name = 'Marlowe'";
			stmt.executeUpdate(query);
		    pst.close();
		    con.close();
		    // Record deleted is written only when every step succeeds; an exception jumps to the
		    // catch, which prints its message instead.
		    writer.println("Record deleted");
	     }
	     catch (Exception e)
	     {	
	           e.printStackTrace();
	           writer.println("Error: " + e.getMessage());
		}
	     finally
	     {
	    	 // Closing again after the success path's close is harmless, because closing an
	    	 // already closed JDBC connection has no effect.
	    	 try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
	     }
   
		writer.println("</td>");
		writer.println("</tr>");
		writer.println("</table>");
		writer.println("</body>");
		writer.println("</html>");
		log.info("doGet() Method exit.");
   }
}

/*
 * Runs one product-quantity lookup on its own thread: run reads database settings from a
 * properties file under the work path, resolves a JNDI DataSource, then queries a fixed product.
 * The order matters because each step reads static fields the previous one set, and those fields
 * are shared by all instances. DBServerFlagValue picks the route: 0, 1 and 3 take a container pool
 * looked up by JNDI, while 2 opens a direct JDBC connection. A logged failure in one step does not
 * stop the later steps.
 */
package com.dorrerio.mThread;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class ThreadClass implements Runnable {
  /**
   * Holds the thread most recently started by startThread; until then it is a new, unstarted
   * Thread.
   */
  public static Thread serverThread = new Thread();
  /**
   * Set by makeDBConnection and read by getConnection; it keeps a value found on an earlier run.
   */
  public static DataSource ds = null;
  
  static String workPath = "";
  static String DBPoolName = "";
  static String DBServerFlagValue = "";
  static String driver = "";
  static String url = "";
  static String username = "";
  static String password = "";
  
  private static final String tomcatFlagValue = "0";
  
  private static final String weblogicFlagValue = "1";
  private static final String directHitFlagValue = "2";
  private static final String jbossFlagValue = "3";
  
  static Logger log = Logger.getLogger(ThreadClass.class);
  
  public void startThread() 
  {
    serverThread = new Thread(this);
    serverThread.start();
  }

  public static void main(String args[]) 
  {
  }

  public void run() 
  {
  getNsecomProp();
  
    makeDBConnection();
  
  executeQueryInChildThread();
  }
  
  /**
   * Closes result set, statement, then connection, skipping nulls; an exception from one close is
   * logged and skips the closes after it.
   */
  public void closeDBCon(ResultSet resultset, PreparedStatement preparedStatement, Connection connection)
  {
  	try
  	{
  		// Closing the resources
  		if(resultset != null)
  		{
  			resultset.close();
  			resultset = null;
  		}
  		if(preparedStatement != null)
  		{
  			preparedStatement.close();
  			preparedStatement = null;
  		}
  		if(connection != null)
  		{
  			connection.close();
  			connection = null;
  		}
  	}
  	catch(Exception e)
  	{
  		log.error("Error in closing DB connection", e);
  	}
  	
  }
  
  private static void getNsecomProp()
  {
    try
    {
      // Reading the NetStorm Work Path
    	workPath = Config.getWorkPath();
    	
      // With the default work path the file read is
      // /home/demo/work/webapps/nsecom/nsecom.properties; try-with-resources closes the stream
      // even if load fails.
      Properties nsEcomProps = new Properties();
  
      // Making the full properties file path
      String ConnectionPoolPath = workPath + "/webapps/nsecom/nsecom.properties";
  
      // Loading the properties from the file
      try (FileInputStream in = new FileInputStream(ConnectionPoolPath)) { nsEcomProps.load(in); }
      
      // A key absent from the file sets its field to null; an unreadable file leaves all fields at
      // their earlier values, empty strings on the first run.
      DBPoolName = nsEcomProps.getProperty("DBPoolName");
      
      DBServerFlagValue = nsEcomProps.getProperty("DBServerFlagValue");
      
      driver = nsEcomProps.getProperty("DRIVER");
      url = nsEcomProps.getProperty("URL");
      
      username = nsEcomProps.getProperty("USERNAME");
      password = nsEcomProps.getProperty("PASSWORD");
    }
    catch (IOException e)
    {
      log.error("Error in getting nsecom properties", e);
    }
  }
  
  private static void makeDBConnection()
  {
    try
    {
    	InitialContext cxt = new InitialContext();
      
    	// With flag 2 or an unknown value no lookup is made, so on a first run ds is null and the
    	// error below is logged, though the direct path in executeQueryInChildThread still
    	// proceeds.
    	if(tomcatFlagValue.equals(DBServerFlagValue))
    		ds = (DataSource) cxt.lookup(
    				"java:/comp/env/TOMCATJNDI");

    	else if(jbossFlagValue.equals(DBServerFlagValue))
    		ds = (DataSource) cxt.lookup(
    				"java:jboss/NSEcomPGDBPool");
    	
    	else if(weblogicFlagValue.equals(DBServerFlagValue))
    		ds = (DataSource) cxt.lookup(
    				"NSEcomPGDBPool");

    	if (ds == null)
    		throw new Exception("Data source not found!");
    	  
    	}
    catch (Exception e)
    {
    	log.error("Error in connection making through Jdbc connection Pool", e);
    }
  }
  /**
   * Returns null when no DataSource was found.
   */
  private static Connection getConnection() throws NamingException, SQLException 
  {
    if (ds != null) 
    {
      return ds.getConnection();
    }
    return null;
  }
  /**
   * Queries the quantity for name shirts and upc ShirtUPC11111 and only logs it at debug level. If
   * the flag matches neither route, connection stays null and prepareStatement throws
   * NullPointerException, which the catch logs.
   */
  private void executeQueryInChildThread()
  {
    int quantity=0;
  	String query;
    query="select quantity from nsecom_prod where name = ? and upc = ?";
    
    if (log.isDebugEnabled())
      log.debug("Query for getting product quantity for search = " + query);
    
  	Connection connection = null;
  	PreparedStatement preparedStatement = null;
  	ResultSet resultset = null;
  	try
  	{
  		// If Database is directHit
  		if(directHitFlagValue.equals(DBServerFlagValue))
  		{
  			// For loading class
  			Class.forName(driver);
  			// The driver class was loaded just above so DriverManager can find it.
  			connection = DriverManager.getConnection(url, username, password);
  		}
    
  		// If Database is attached with either of the webServer
  		if (tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue) || jbossFlagValue.equals(DBServerFlagValue))
  			connection = getConnection();
    
  			preparedStatement = connection.prepareStatement(query);
  			if(preparedStatement == null)
  			{
  				if (log.isDebugEnabled())
  					log.debug("preparedStatement found null, hence returning.");
  				return;
  			}
        
        preparedStatement.setString(1, "shirts");
        preparedStatement.setString(2, "ShirtUPC11111");
  			resultset = preparedStatement.executeQuery();
    	
  			if (log.isDebugEnabled())
  				log.debug("Following query has been executed: " + query);
    	
  			// Only the first row counts; with no matching row quantity stays 0.
  			if (resultset.next())
  			{
  				quantity = resultset.getInt(1);
  			}
  			if (log.isDebugEnabled())
  				log.debug("The result of query "+query+" is "+quantity);
  			// finally closes again, covering the early return and exception paths too.
  			closeDBCon(resultset, preparedStatement, connection);
    	}
    	catch (Exception e)
    	{
    		log.error("Error in executing query in child thread", e);
    		return;
    	}
    	finally
    	{
    		closeDBCon(resultset, preparedStatement, connection);
    	}
   }
}

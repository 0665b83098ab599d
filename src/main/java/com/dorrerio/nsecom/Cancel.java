/*
 * Servlet that cancels a shopping cart. On a GET whose status is "true", it deletes every
 * nsecom_cart row for the cart id and adds the returned quantity back to the nsecom_availability
 * row for the UPC. It then redirects to home in every case. init runs once per instance: it reads
 * nsecom.properties and, depending on DBServerFlagValue, looks up a JNDI DataSource into the
 * shared static ds. deleteCartDetails uses the same flag to choose between that pool and a direct
 * DriverManager connection, and closeDBCon releases what it opened.
 */
package com.dorrerio.nsecom;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

public class Cancel extends HttpServlet
{
  /**
   * Static, so every instance of this class shares one lookup. It stays null when the flag is 2 or
   * unrecognised, or when the lookup failed; getConnection then returns null.
   */
  public static DataSource ds = null;
  
  /**
   * Set by init from nsecom.properties. If the file cannot be read they stay empty strings, so no
   * flag branch matches anywhere and every cancel returns 0 without touching the database.
   */
  String workPath = "", DBPoolName = "", DBServerFlagValue = "", driver = "", url = "", username = "", password = "";
  
  /**
   * Compared against DBServerFlagValue to choose how connections are obtained. 2 means a fresh
   * DriverManager connection per call; 0, 1, 3 and 4 mean the DataSource found in init.
   */
  private static final String tomcatFlagValue = "0";
  private static final String weblogicFlagValue = "1";
  private static final String directHitFlagValue = "2";  
  private static final String jbossFlagValue = "3";
  private static final String ibmWorklightValue = "4";
  
  static Logger log = Logger.getLogger(Cancel.class);
  
  @Override
  public void init() throws ServletException
  {
    super.init();
    try
    {
      workPath = Config.getWorkPath();
      Properties nsEcomProps = new Properties();
      String ConnectionPoolPath = workPath + "/webapps/nsecom/nsecom.properties";
      nsEcomProps.load(new FileInputStream(ConnectionPoolPath));
      DBPoolName = nsEcomProps.getProperty("DBPoolName");
      DBServerFlagValue = nsEcomProps.getProperty("DBServerFlagValue");
      driver   = nsEcomProps.getProperty("DRIVER");
      url      = nsEcomProps.getProperty("URL");
      username = nsEcomProps.getProperty("USERNAME");
      password = nsEcomProps.getProperty("PASSWORD");
    }
    catch(IOException e)
    {
      // The read failure is only printed, not rethrown, so init goes on to the lookup step with
      // empty settings.
      e.printStackTrace();
    }

    try
    {
      // The flag holds a single value, so at most one branch runs. Each branch does its own lookup
      // and overwrites ds.
      if(tomcatFlagValue.equals(DBServerFlagValue)) //0 For Tomcat
      {
        InitialContext cxt = new InitialContext();
        if(cxt == null)
        {
          throw new Exception(" no context! ");
        }
        // Flag 0 looks up under the component environment prefix, flag 3 under the java: prefix,
        // and flags 1 and 4 by the bare pool name.
        ds = (DataSource) cxt.lookup("java:/comp/env/"+"TOMCATJNDI");// Added for tomcat DB connectivity
        
        if (ds == null)
        {
          throw new Exception("Data source not found!");
        }
      }
      
      //To make a connection for JBos server  
      if(jbossFlagValue.equals(DBServerFlagValue)) //3 For Jboss  
      {
        InitialContext cxt = new InitialContext();
        System.out.println(" Initiating connection for JBoss server");
        if(cxt == null)
        {
          throw new Exception(" no context! ");
        }
        
        ds = (DataSource) cxt.lookup("java:"+"NSEcomPGDBPool");//Add for jboss DB config
        if (ds == null)
        {
          throw new Exception("Data source not found!");
        }
        System.out.println(" Initiating connection for JBoss server completed");
      }
      
      if(weblogicFlagValue.equals(DBServerFlagValue)) //1 For Weblogic
      {
        InitialContext ctx = new InitialContext();
        ds = (DataSource) ctx.lookup("NSEcomPGDBPool");
        if (ds == null)
        {
          throw new Exception("Data source not found for Weblogic");
        }
      }
      
      if(ibmWorklightValue.equals(DBServerFlagValue)) //4 For ibmWorklightValue
      {
        InitialContext ctx = new InitialContext();
        ds = (DataSource) ctx.lookup("NSEcomPGDBPool");
        if (ds == null)
        {
          throw new Exception("Data source not found for Weblogic");
        }
      }
    }
    catch(Exception e)
    {
      // Lookup failures are logged and swallowed so the servlet still starts. ds keeps its
      // previous value, and cancels that find no connection return 0.
      log.error("Error in connection making through Jdbc connection Pool", e);
    }
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException
  {
    Properties props = new Properties();
    String workPath = Config.getWorkPath();
    String logPath = workPath+"/webapps/nsecom/log4j.properties";
    // log4j.properties is reread on every request. If it is missing, the FileNotFoundException
    // leaves doGet as an IOException before any row is deleted.
    try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }


    String prodId = request.getParameter("productid");
    String cartId = request.getParameter("cartId");
    String upc = request.getParameter("upc");
    String status = request.getParameter("status");
    String quantity = request.getParameter("quantity");

    response.addHeader("header3", "keep-alive");

    PropertyConfigurator.configure(props);

    log.info("doGet Method start.");

    // Only the exact string "true" triggers the delete. A missing or differently cased status
    // skips it, and the result of deleteCartDetails is ignored, so the redirect happens either
    // way.
    if("true".equals(status))
    {
      deleteCartDetails(prodId, cartId, upc, quantity); //Delete cart details
    }

    response.setContentType("text/html");

    // no-store together with an Expires date of 0 keeps browsers from caching this response.
    response.setHeader("Cache-Control", "no-store");
    response.setDateHeader ("Expires", 0);

    response.getWriter();
    response.sendRedirect("home");//Redirect to Home page
  }
  
  /* for deleting cart details */
  public int deleteCartDetails(String prodId, String cartId, String upc, String quantity)
  {
    // Returns the row count of the final availability update (normally 1). It returns 0 when no
    // cart row was deleted, the connection or statement is missing, or any step throws. Example:
    // cart C1 has 2 rows, UPC U9 has Quantity 5, and quantity is "3". Both rows are deleted, the
    // non-zero count lets it continue, and the update sets Quantity to 8 and returns 1.
    Statement  stmt = null; 
    PreparedStatement pst = null;
    Connection con = null;
    ResultSet  rs  = null;
    String query = "delete from nsecom_cart where cartId = ?";
    
    int result = 0;
    if(log.isDebugEnabled())
    {
      log.debug("Query for delete cart details = "+query);
    }
    try
    {
      // Read before the cart rows go, so a bad quantity deletes nothing.
      int returnQuantity = Integer.parseInt(quantity);
      // Delays every cancel by about 10 ms before a connection is opened. An interrupt lands in
      // the catch below and the method returns 0.
      Thread.sleep(10);
      //for the direct JDBC connection
      if (directHitFlagValue.equals(DBServerFlagValue))
      {
        // Loads the JDBC driver class named by DRIVER so DriverManager can find it. A wrong name
        // throws ClassNotFoundException, which the catch turns into 0.
        Class.forName(driver);
        con = DriverManager.getConnection(url,username,password);
      }
      //for tomcat,weblogic, jboss or IBM Worklight DB
      if(tomcatFlagValue.equals(DBServerFlagValue) || 
         weblogicFlagValue.equals(DBServerFlagValue) || 
	 jbossFlagValue.equals(DBServerFlagValue) || ibmWorklightValue.equals(DBServerFlagValue) )
      {
        con = getConnection();
      }
      
      // Also reached when the flag is outside 0 to 4 or ds is null, because neither branch above
      // assigns con in those cases.
      if(con == null || con.isClosed())
      {
        log.error("cancel.java , deleteCartDetails method, either con is null or closed after getting connection from datasource, flag "); 
        return result;
      }
      pst = con.prepareStatement(query);
      if(pst == null)
        return 0;
    
      pst.setString(1, cartId);
      // Deletes every row for the cart, whatever its product or UPC. A count of 0 means the cart
      // was unknown or already empty, and stock is then left untouched.
      result = pst.executeUpdate();
      if(result == 0)
        return result;
      
      query = "select Quantity from nsecom_availability  where UPC = ?" ;
      if(log.isDebugEnabled())
      {
        log.debug("Query for get available item details = " + query);
      }  
      pst = con.prepareStatement(query);
      
      if(pst == null)
      {
        log.error("cancel.java , deleteCartDetails method, either pst is null , flag "); 
        return 0;
      }
      
      pst.setString(1, upc);
      rs = pst.executeQuery();
      if(rs == null)
        return 0;
      
      int availQuantity = 0;
      // If no availability row exists for the UPC, nothing is read here and the later UPDATE
      // matches no row. The method then returns 0 even though the cart rows are already gone.
      if(rs.next())
      {
        availQuantity = rs.getInt(1);
      }
      
      availQuantity = availQuantity + returnQuantity;
      // Adds the quantity back in one statement, so concurrent cancels cannot overwrite each other.
      query = "update nsecom_availability SET Quantity = Quantity + ? WHERE UPC= ?";
      if(log.isDebugEnabled())
      {
        log.debug("Query for update nsecom_availability items = "+query);
      }
      
      pst = con.prepareStatement(query);
      if(null != pst)
      {
        pst.setInt(1,returnQuantity);
        pst.setString(2,upc);
        result = pst.executeUpdate();
      }
      else
      {
        result = 0;
      }
    }
    catch(Exception ex)
    {
      log.error("Error in updating product availability : ", ex);
      ex.printStackTrace();
      result = 0;
    }
    finally
    {
      // Runs on every path, including the early returns above, so the connection is closed or
      // given back to the pool.
      closeDBCon(rs,stmt,pst,con);
    }
    return result;
  }

  /* for closing Data Base connnection */
  public void closeDBCon(ResultSet rs,Statement stmt,PreparedStatement pst ,Connection con)
  {
    // Closes in dependency order, result set first and connection last. Null arguments are
    // skipped.
    try
    {
      if(rs != null)
        rs.close();
      if(stmt != null)
        stmt.close();
      if(pst != null)
        pst.close();
      if(con != null)
        con.close();
    }
    catch(Exception e)
    {
      log.error("Error in closing DB connection "+e);
      e.printStackTrace();
    }
    rs = null;
    stmt = null;
    pst = null;
    con = null; 
  }


//for getting connection Using DataSource
  private static Connection getConnection() throws NamingException, SQLException
  {
    // Returns null instead of throwing when init found no DataSource. The caller checks for null
    // before use.
    if (ds != null)
    {
      return ds.getConnection();
    }
    else
    {
      return null;
    }
  }

}

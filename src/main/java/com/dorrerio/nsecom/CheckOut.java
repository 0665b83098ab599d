/*
 * Servlet that places an order for a cart. doGet chooses a domestic or international processing
 * step from the country parameter, takes the next number from Config.nextOrderNum, and inserts one
 * nsecom_order row through addOrderDetail. It then writes an HTML page showing the order number on
 * success or a failure message. init configures log4j, reads nsecom.properties and, depending on
 * DBServerFlagValue, looks up a JNDI DataSource into the static ds. addOrderDetail uses the same
 * flag to choose between that pool and a direct DriverManager connection.
 */
package com.dorrerio.nsecom;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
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

public class CheckOut extends HttpServlet {
  /**
   * Shared by all instances of this class and separate from Cancel.ds. It is null when the flag is
   * 2 or unknown, or when the lookup failed.
   */
  public static DataSource ds = null;
  
  /**
   * Set by init. If either properties file cannot be read they stay empty, every insert returns 0,
   * and the page reports failure.
   */
  String workPath = "", DBPoolName = "", DBServerFlagValue = "", driver = "", url = "", username = "", password = "";
  Properties props = new Properties();
  
  /**
   * Matched against DBServerFlagValue. 2 opens a DriverManager connection per insert; 0, 1, 3 and
   * 4 use the DataSource found in init.
   */
  private static final String tomcatFlagValue = "0";
  private static final String weblogicFlagValue = "1";
  private static final String directHitFlagValue = "2";
  private static final String jbossFlagValue = "3";
  private static final String ibmWorklightValue = "4";  
      
  static Logger log = Logger.getLogger(CheckOut.class);
  
  Properties nsEcomProps = new Properties();
  @Override
  public void init() throws ServletException
  {
    super.init();
    try
    {
      workPath = Config.getWorkPath();
      
      Properties props = new Properties();
      String logPath = workPath+"/webapps/nsecom/log4j.properties";
      // This read comes first in the same try block. A missing log4j.properties therefore also
      // skips loading nsecom.properties and leaves every DB field empty.
      props.load(new FileInputStream(logPath));
      PropertyConfigurator.configure(props);
      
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
      e.printStackTrace();
    }
    
    try
    {
      // The flag holds one value, so at most one branch runs. Each branch does its own lookup and
      // overwrites ds.
      if(tomcatFlagValue.equals(DBServerFlagValue)) //0 For Tomcat
      {
        InitialContext cxt = new InitialContext();
        if(cxt == null)
        {
          throw new Exception(" no context! ");
        }
        ds = (DataSource) cxt.lookup("java:/comp/env/"+"TOMCATJNDI");
      
        if (ds == null)
        {
          throw new Exception("Data source not found!");
        }
      }
      
      //To make a connection for JBoss server
      if(jbossFlagValue.equals(DBServerFlagValue)) //3 For Jboss  
      {
        InitialContext cxt = new InitialContext();
        System.out.println(" Initiating connection for JBoss server");
        if(cxt == null)
        {
          throw new Exception(" no context! ");
        }
        
        // Flag 3 looks up under the java: prefix, flag 0 under the component environment, and
        // flags 1 and 4 by the bare pool name.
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
      
      if(ibmWorklightValue.equals(DBServerFlagValue)) //4 For IBMWorklight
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
      // Lookup failures are only logged, so the servlet still serves requests. ds keeps its
      // previous value, and inserts that find no connection return 0.
      log.error("Error in connection making through Jdbc connection Pool", e);
    }
  }

  public void doGet(HttpServletRequest request,HttpServletResponse response)
                                                throws IOException,ServletException {
                                                                            
  String strCountry= request.getParameter("country");
  String cartId = request.getParameter("cartId"); 
  // A missing country defaults to US. The test below trims the value but is case-sensitive, so
  // both "us" and "Canada" take the international path.
  if(strCountry == null)
  {
    strCountry="US";
  }
  
  String strStatus="Yes";
  
  if(strCountry.trim().equals("US"))
  {
    // procDomOrder waits about 10 ms and procIntOrder about 200 ms. Neither touches the database
    // or changes the outcome.
    procDomOrder();
    }
   else 
   {
    procIntOrder();
  }
  // To genrate the order number
  int orderNum = Config.nextOrderNum();
  // Any result other than 0 counts as placed. addOrderDetail returns the inserted row count,
  // normally 1.
  if(addOrderDetail(cartId,orderNum) == 0)//To add the order details.
    strStatus = "No";
 
  PropertyConfigurator.configure(props);

  log.info("doGet Method start.");

  response.setContentType("text/html");

  // no-store together with an Expires date of 0 keeps the status page from being cached.
  response.setHeader("Cache-Control", "no-store");
  response.setDateHeader ("Expires", 0);

  PrintWriter writer = response.getWriter();
  writer.println("<html>");
  writer.println("<head><title>NSEcom Order status</title>");
  
 writer.println(" <style>");
 writer.println("#navcontainer ul { align:left; margin: 0; padding: 0; list-style-type: none; text-align: center; }");
 writer.println("#navcontainer ul li { display: inline; }");
 writer.println(" #navcontainer ul li a { text-decoration: none; padding: .2em 1em; color: #fff; background-color: #5B88C0;  }");
 writer.println(" #navcontainer ul li a:hover {   color: #fff;  background-color: #B75A00; }");
 writer.println(".table  {  border-top:2px solid #BCD0EF; border-left:1px solid #BCD0EF; border-bottom:1px solid #BCD0EF;  border-right:1px solid #BCD0EF; font-size:10px; color:blue;}");
 writer.println("</style></head>");
  writer.println("<body bgcolor='#E6E6FA' LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0>");
 
  
  writer.println("<table border =0 width=100%>");
 // Submits the keyword by GET to the searchProduct path relative to this page.
 writer.println("<tr><td> <form name='frmMain1' method='get' action='searchProduct' >");
  writer.println("<table border=0 width=60% align=center>");
  writer.println("<tr><br/>");
  writer.println(" <td width=40% align=right><img src='images/nsecomlogo.png'></td>");
  writer.println(" <td width=20%><input type=text style='font-size:16px;'name='keyword' /></td>");
  writer.println(" <td width=40%><input type=submit  value=\"search\">");
  writer.println("  </tr>");
  writer.println(" </table>");
  writer.println(" </form>");
  writer.println("</td></tr>");
   writer.println("<tr><td>");
  writer.println("<table border=0 width=60% align=center>");
  writer.println("<tr><td  align=left>");
  writer.println("<div id='navcontainer' align=left >");
  writer.println(" <ul >");
  writer.println("<li ><a href='#'>&nbsp;&nbsp;Gift Shop&nbsp;&nbsp;</a></li>");
  writer.println("<li><a href='#'>&nbsp;Women&nbsp;</a></li>");
  writer.println("<li><a href='#'>&nbsp;&nbsp;Men&nbsp;&nbsp;</a></li>");
  writer.println("<li><a href='#'>&nbsp;&nbsp;Shoes&nbsp;&nbsp;</a></li>");
  writer.println("<li><a href='#'>&nbsp;&nbsp;Home Accents&nbsp;&nbsp;</a></li>");
  writer.println("<li><a href='#'>&nbsp;New Items&nbsp;</a></li>");
  writer.println("</ul>");
  writer.println(" </div>");
  writer.println("</td></tr>");
  writer.println(" </table>");
  writer.println("</td></tr>");
  
  
  writer.println("<tr><td width =100%> <br/><br/>");
  writer.println("<table class=table bgcolor='#ffffff' style='border-color:5B88C0' width=60% cellspacing=0 cellpadding = 0 align=center><tr><td><table border=0 bgcolor='#ffffff' width=60% cellspacing=0 cellpadding = 0 align=center><tr><td>&nbsp;&nbsp;</td></tr><td>&nbsp;&nbsp;</td></tr><tr><td align=center  style = 'font-size:25px; color: #5B88C0; font-weight: bold; text-align:center'>");
  // Only the success message shows the order number; a failed insert shows no number.
  if(strStatus.equals("Yes"))
  {
    writer.println(" Your order has been placed.<br>Order number is "+orderNum+".");
  }
  else
  {
    writer.println("Your order has not been placed.");
  }
  

  writer.println("</td></tr><td>&nbsp;&nbsp;</td></tr><td>&nbsp;&nbsp;</td></tr><td>&nbsp;&nbsp;</td></tr></table></td></tr></table>");
  
  
  
  writer.println(" </td></tr>");
  writer.println(" </table>");
  
  writer.println("</body>");
  writer.println(" </html>");
  writer.println("");
}



  /**
   * Only logs at debug level and sleeps about 10 ms. An interrupt is logged and the method returns
   * normally.
   */
  public void procDomOrder()
  {
 
    if(log.isDebugEnabled())
      log.debug("Method called.");
    try
    {
      Thread.sleep(10);
    }
     catch (Exception e)
    {
      log.error("Error in procDomOrder()", e);
    }
  } 

  
  /**
   * Like procDomOrder but sleeps about 200 ms, so non-US checkouts take longer to answer.
   */
  public void procIntOrder()
  {
 
    if(log.isDebugEnabled())
      log.debug("Method called.");
    try
    {
      Thread.sleep(200);
    }catch (Exception e)
    {
      log.error("Error in procIntOrder()", e);
    }
  } 
  /**
   * Inserts the cart id, the order number and the current time as one nsecom_order row. The insert
   * gives no column names, so it depends on the table's column order. Returns 1 on success and 0
   * when no connection is available or any step throws. Example: cart C7 with order 1001 inserts
   * (C7, 1001, now).
   */
  public int addOrderDetail(String cartId,int ordNum)
  {
    
    Statement  stmt = null; 
    PreparedStatement pst = null;
    Connection con = null;
    ResultSet  rs  = null;
    Date currentDatetime= new Date(System.currentTimeMillis());
    // Built from the full millisecond clock value, so the stored timestamp keeps the time of day
    // and not just the date.
    Timestamp timestamp = new Timestamp(currentDatetime.getTime());
    String query = "insert into nsecom_order values(?,?,?)";

    int result = 0;
    if(log.isDebugEnabled())
    {
      log.debug("Query for insert order details = "+query);
    }
    try
    {
      // Adds about 10 ms before a connection is opened. An interrupt ends in the catch and the
      // method returns 0.
      Thread.sleep(10);
      
      //for the direct JDBC connection
      if(directHitFlagValue.equals(DBServerFlagValue))
      {
        // Loads the class named by DRIVER so DriverManager can find it. A wrong name throws, and
        // the catch returns 0.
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
      // Also reached when the flag is outside 0 to 4 or ds is null, because con is then never
      // assigned.
      if(con == null || con.isClosed())
      {
        log.error("checkout, addOrderDetail, either con is null or closed after getting connection from datasource, flag ");
        return result;
      }
      pst = con.prepareStatement(query);
      if(null == pst)
        return 0;
      pst.setString(1,cartId);
      pst.setInt(2,ordNum);
      pst.setTimestamp(3,timestamp);
      result = pst.executeUpdate();
    } 
     catch (Exception ex) 
    {
      log.error("checkout, Error in insert order details : ", ex);
      ex.printStackTrace();
      result = 0;
    }
    finally
    {
      // Runs on every path, including the early returns, so the connection is closed or given back
      // to the pool.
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
      log.error("checkout, Error in closing DB connection "+e);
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
    // Returns null instead of throwing when init found no DataSource; addOrderDetail checks for
    // that.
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

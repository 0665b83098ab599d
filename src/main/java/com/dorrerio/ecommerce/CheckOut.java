/*
 * Serves a checkout page whose server-side work is driven entirely by query parameters. doGet
 * parses the parameters, writes a fixed HTML page, then runs checkOut and any requested database
 * work. checkOut runs a chain of timed steps, and a higher level adds more of them; it can also
 * call fifty further timing methods. dbOperation builds insert, select, update or delete
 * statements on purchaseorder and passes them to CalculateAmount after makeConnection, and
 * exeDBQuery forwards a raw query text the same way.
 */
package com.dorrerio.ecommerce;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CheckOut extends HttpServlet {

  static Logger log= Logger.getLogger(CheckOut.class); 
  /** The columns of purchaseorder, the only names that operation requests may put into SQL. */
  static final java.util.List<String> COLUMNS = java.util.Arrays.asList("id", "name", "quantity", "price");

  public void doGet(HttpServletRequest request,
		            HttpServletResponse response)
		    throws IOException, ServletException
  {	 
	 // Config.isSetLogging is static, so the log4j file is loaded on the first request only and
	 // later requests reuse that configuration.
	 if (!Config.isSetLogging) {
		Config.configureLog4jFile();
		Config.isSetLogging = true;
	 }
	 log.info("doGet Method start.");
	 // Defaults apply when a parameter is missing: 6 and 40 go to chargeCreditCard, and level 4
	 // runs the checkout chain through the credit card step.
	 int sleepTimeForCC=6, sleepTimeForValidate=40, level=4;
	 // quantity and price stay 0 when absent, and dbOperation treats 0 as missing for inserts.
	 int quantity=0, price=0, logCount = 0;
	 String stfcc, stfv, l, operation, productID, productName, qty, prc, column, uvalue, wcolumn, wvalue, query;
	 String logSeverity, logMessage, lc, isManyMethodsCall;
	 
	 stfcc = request.getParameter("sleepTimeForCC");
	 stfv = request.getParameter("sleepTimeForValidate");
	 l = request.getParameter("level");
	 operation = request.getParameter("operation");
	 productID = request.getParameter("prodID");
	 productName = request.getParameter("prodName");
	 column = request.getParameter("column");
	 qty = request.getParameter("quantity");
	 prc = request.getParameter("price");
	 uvalue = request.getParameter("uvalue");
	 wcolumn = request.getParameter("wcolumn");
	 wvalue = request.getParameter("wvalue");
	 query = request.getParameter("query");
	 
	 logSeverity = request.getParameter("log");
	 logMessage = request.getParameter("msg");
	 lc = request.getParameter("count");
	 
	 isManyMethodsCall = request.getParameter("manymethods");
	 // Defaulting to "no" keeps the equalsIgnoreCase call in checkOut from running on null.
	 if (isManyMethodsCall == null)
		isManyMethodsCall = "no";
	 
	 // Integer.parseInt throws NumberFormatException for a non-numeric value, here or in the
	 // conversions below, which ends the request before any page output.
	 if (lc != null)
		 logCount = Integer.parseInt(lc);
	 if (logMessage == null) {
		 logMessage = "Not Defined, Please define message";
	 }
	 
	 if (qty != null)
		 quantity = Integer.parseInt(qty);
	 
	 if (prc != null)
		 price = Integer.parseInt(prc);
	 
	 if(stfcc != null)
		 sleepTimeForCC = Integer.parseInt(stfcc);
	 
	 if(stfv != null)
	     sleepTimeForValidate = Integer.parseInt(stfv);
	 
	 if(l != null)
		 level = Integer.parseInt(l);
	 
	 // Asking for log output without an explicit level drops level from 4 to 1, so only
	 // productInfo runs; an explicit level still wins. Example: log=info&count=2 logs the message
	 // three times, and checkOut then runs at level 1.
	 if (logSeverity != null) {
		 if (l == null)
			 level = 1; 
		 PrintLog.print(logSeverity, logMessage, logCount);
	 }
	 int blevel = level;
	 
	 log.info("sleep time for cc ="+ sleepTimeForCC + "sleep time for validate = " + sleepTimeForValidate + " level = " + blevel);
   
     // The whole page, closing tags included, is written before checkOut and the database calls
     // run, so their results never appear in the response; missing parameters are echoed as null.
     response.setContentType("text/html");
     PrintWriter writer = response.getWriter();
     writer.println("<html>");
     writer.println("<head>");
     writer.println("<title>Product check out and place order</title>");	
     writer.println("</head>");
     writer.println("<body bgcolor=white>");
     writer.println("<table border=\"0\">");
     writer.println("<tr>");
     writer.println("<td>");
     writer.println("<img src=\"images/logo.png\">");
     writer.println("</td>");
     writer.println("<td>");
     writer.println("<h1>Product check out and place order</h1>");
     writer.println("This is the output of a servlet that is part of");
     writer.println("Passed value in parameter of Sleep time for cc " + stfcc + " sleep time for validate " + stfv + " level = "+ l );
     writer.println("</td>");
     writer.println("</tr>");
     writer.println("</table>");
     writer.println("</body>");
     writer.println("</html>");
     
     checkOut(sleepTimeForCC, sleepTimeForValidate, level, isManyMethodsCall);
     
     if (operation != null)
       dbOperation(operation, productID, productName, column, uvalue, wcolumn, wvalue, quantity, price);
 
     if (query != null)
        exeDBQuery(query);
    
     if (blevel != level)
         System.out.println("level value is diffrent blevel = "+blevel + " level value = " + level);
  }
  
  /**
   * Levels are cumulative thresholds: level N runs every step for 1 through N, so 0 or less runs
   * none and anything above 6 acts like 6. Example: level 5 runs productInfo, availabilityCheck,
   * calculateAmount and chargeCreditCard, then makeConnection and connectToCCAuthCenter.
   */
  public void checkOut(int sleepTimeForCC, int sleepTimeForValidate, int level, String isManyMethodsCall)
  {
	 log.info("checkOut() sleep time for cc ="+ sleepTimeForCC + "sleep time for validate = " + sleepTimeForValidate + " level = " + level);
	 
	 if(level >= 1)
		productInfo();
		
	 if(level >= 2)
		availabilityCheck();
			
	 if(level >=3 )
		 CalculateAmount.calculateAmount();
		
	 if(level >= 4)
		 CalculateAmount.chargeCreditCard(sleepTimeForCC, sleepTimeForValidate);
			
	 if(level >= 5 ){
		 CalculateAmount.makeConnection();
		 CalculateAmount.connectToCCAuthCenter();
	 }		

	 if(level >= 6){	 
		PlaceOrder.fullfillOrder();
		UpdateCheckOut.updateCheckOutStats();
	 }
	 
	 // Matching ignores case, so YES also triggers the fifty calls, which run in order after the
	 // level steps.
	 if(isManyMethodsCall.equalsIgnoreCase("yes"))
	 {
		 CheckExecutionTimeForMethods.calTimeFor_M1();
		 CheckExecutionTimeForMethods.calTimeFor_M2();
		 CheckExecutionTimeForMethods.calTimeFor_M3();
		 CheckExecutionTimeForMethods.calTimeFor_M4();
		 CheckExecutionTimeForMethods.calTimeFor_M5();
		 CheckExecutionTimeForMethods.calTimeFor_M6();
		 CheckExecutionTimeForMethods.calTimeFor_M7();
		 CheckExecutionTimeForMethods.calTimeFor_M8();
		 CheckExecutionTimeForMethods.calTimeFor_M9();
		 CheckExecutionTimeForMethods.calTimeFor_M10();
		 CheckExecutionTimeForMethods.calTimeFor_M11();
		 CheckExecutionTimeForMethods.calTimeFor_M12();
		 CheckExecutionTimeForMethods.calTimeFor_M13();
		 CheckExecutionTimeForMethods.calTimeFor_M14();
		 CheckExecutionTimeForMethods.calTimeFor_M15();
		 CheckExecutionTimeForMethods.calTimeFor_M16();
		 CheckExecutionTimeForMethods.calTimeFor_M17();
		 CheckExecutionTimeForMethods.calTimeFor_M18();
		 CheckExecutionTimeForMethods.calTimeFor_M19();
		 CheckExecutionTimeForMethods.calTimeFor_M20();
		 CheckExecutionTimeForMethods.calTimeFor_M21();
		 CheckExecutionTimeForMethods.calTimeFor_M22();
		 CheckExecutionTimeForMethods.calTimeFor_M23();
		 CheckExecutionTimeForMethods.calTimeFor_M24();
		 CheckExecutionTimeForMethods.calTimeFor_M25();
		 CheckExecutionTimeForMethods.calTimeFor_M26();
		 CheckExecutionTimeForMethods.calTimeFor_M27();
		 CheckExecutionTimeForMethods.calTimeFor_M28();
		 CheckExecutionTimeForMethods.calTimeFor_M29();
		 CheckExecutionTimeForMethods.calTimeFor_M30();
		 CheckExecutionTimeForMethods.calTimeFor_M31();
		 CheckExecutionTimeForMethods.calTimeFor_M32();
		 CheckExecutionTimeForMethods.calTimeFor_M33();
		 CheckExecutionTimeForMethods.calTimeFor_M34();
		 CheckExecutionTimeForMethods.calTimeFor_M35();
		 CheckExecutionTimeForMethods.calTimeFor_M36();
		 CheckExecutionTimeForMethods.calTimeFor_M37();
		 CheckExecutionTimeForMethods.calTimeFor_M38();
		 CheckExecutionTimeForMethods.calTimeFor_M39();
		 CheckExecutionTimeForMethods.calTimeFor_M40();
		 CheckExecutionTimeForMethods.calTimeFor_M41();
		 CheckExecutionTimeForMethods.calTimeFor_M42();
		 CheckExecutionTimeForMethods.calTimeFor_M43();
		 CheckExecutionTimeForMethods.calTimeFor_M44();
		 CheckExecutionTimeForMethods.calTimeFor_M45();
		 CheckExecutionTimeForMethods.calTimeFor_M46();
		 CheckExecutionTimeForMethods.calTimeFor_M47();
		 CheckExecutionTimeForMethods.calTimeFor_M48();
		 CheckExecutionTimeForMethods.calTimeFor_M49();
		 CheckExecutionTimeForMethods.calTimeFor_M50();
	 }
  }
  
  public void exeDBQuery(String query){
	  CalculateAmount.makeConnection();
	  CalculateAmount.executeDBQuery(query);
  }
	
  /**
   * Unknown operations, and requests missing a required parameter, fall through without touching
   * the database and report nothing back.
   */
  public void dbOperation(String operation, String productID, String productName, String column, String uvalue, String wcolumn, String wvalue, int quantity, int price){
	  String query = null;
	  int updateValue=0, whereValue=0;
	  
	  if(operation.equals("insert")){
		  // Zero stands for an absent quantity or price, so an order with 0 of either is never
		  // inserted. The two ints are written into the SQL text, while productID and productName
		  // go in as the two bind values. Example: quantity 3 and price 20 give INSERT INTO
		  // purchaseorder VALUES (?,?,3,20).
		  if((productID != null) && (productName != null) && (quantity != 0) && (price != 0))
		  {
			  query = "INSERT INTO purchaseorder VALUES (?,?,"+quantity+","+price+")"; 
			  CalculateAmount.makeConnection();
			  CalculateAmount.executeDBQueryChange(query, productID, productName);
		  }
	  }
	  
	  else if(operation.equals("select")){
		  // The column must be all or one of COLUMNS, compared in lower case, but the caller's own
		  // spelling goes into the statement: Price yields SELECT Price from purchaseorder.
		  if(column != null && (column.equalsIgnoreCase("all") || COLUMNS.contains(column.toLowerCase()))){
		    if(column.equalsIgnoreCase("all")){
			  query = "SELECT * from purchaseorder";
		     }
		    else
		    {
		      query = "SELECT "+column+" from purchaseorder";
		    }
		    CalculateAmount.makeConnection();
		    CalculateAmount.executeDBQueryChange(query);
		  }
	  }
	  
	  else if(operation.equals("update")){
		  if((column != null)&&(uvalue != null)&&(wcolumn != null)&&(wvalue != null)
				  && COLUMNS.contains(column.toLowerCase()) && COLUMNS.contains(wcolumn.toLowerCase())){
			query = "UPDATE purchaseorder ";
			java.util.List<Object> params = new java.util.ArrayList<Object>();
			
			    // price and quantity values are parsed to int and inlined, so a non-numeric uvalue
			    // throws NumberFormatException. Other columns use a placeholder, and params
			    // collects the bound values in placeholder order, SET before WHERE. Example:
			    // column=name, uvalue=pen, wcolumn=price, wvalue=5 gives UPDATE purchaseorder SET
			    // name=? where price=5 with params [pen].
			    if(column.equalsIgnoreCase("price") || column.equalsIgnoreCase("quantity")){
		    	   updateValue = Integer.parseInt(uvalue); 
		    	   query = query+"SET "+column+"="+updateValue;
		       }
			    else {
		    	  query = query+"SET "+column+"=?";
		    	  params.add(uvalue);
			    }
		      
		      if(wcolumn.equalsIgnoreCase("price") || wcolumn.equalsIgnoreCase("quantity")){
		    	 whereValue = Integer.parseInt(wvalue);
		    	 query = query+" where "+wcolumn+"="+ whereValue;
		      }
		      else {
		    	  query = query+" where "+wcolumn+"=?";
		    	  params.add(wvalue);
		      }
			  
			  CalculateAmount.makeConnection();
			  CalculateAmount.executeDBQueryChange(query, params.toArray());
		  }
	  }
	  
	  else if(operation.equals("delete")){
		 query = "DELETE FROM purchaseorder WHERE ";
		 // A whitelisted wcolumn with a value builds a one-condition delete. A non-null column
		 // instead replaces the statement with TRUNCATE at the end, whatever WHERE text was built.
		 if((wcolumn != null && wvalue != null && COLUMNS.contains(wcolumn.toLowerCase()))||(column != null)){
			 if((wcolumn != null && wvalue != null)){
			      if(wcolumn.equalsIgnoreCase("price") || wcolumn.equalsIgnoreCase("quantity")){
		    	     whereValue = Integer.parseInt(wvalue);
		    	     query = query + wcolumn + "=" + whereValue;
		          }
		         else
		    	   query = query+wcolumn+"=?";
			 }
		  // any column parameter empties the whole table
		  if(column != null)
			  query = "TRUNCATE purchaseorder";
		
	      CalculateAmount.makeConnection();			  
		  // Only a text column leaves a trailing placeholder, so wvalue is bound only then.
		  // Example: wcolumn=name gives DELETE FROM purchaseorder WHERE name=? with [wvalue],
		  // while wcolumn=quantity, wvalue=2 gives WHERE quantity=2 with no bind values.
		  CalculateAmount.executeDBQueryChange(query, query.endsWith("?") ? new Object[] { wvalue } : new Object[0]);
		 }
	  }
  }
	
  /**
   * productInfo, availabilityCheck and checkStoreInventory only sleep. An interrupt is printed and
   * the step carries on, with the thread's interrupt status already cleared by sleep.
   */
  public void productInfo()
  {
	  try {
		Thread.sleep(2);
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
  }
	
  public void availabilityCheck()
  {
	  try {
		Thread.sleep(13);
	  } catch (InterruptedException e) {
		e.printStackTrace();
	  }
	  // availabilityCheck lasts at least 23 ms, because it always runs checkStoreInventory's 10 ms
	  // after its own 13 ms.
	  checkStoreInventory();
  }
	
  public void checkStoreInventory()
  {
	  try {
		  Thread.sleep(10);
	  } catch (InterruptedException e) {
		e.printStackTrace();
	  }
  }
}

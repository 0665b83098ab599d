/*
 * Completes an order. After a country-dependent delay step, it takes a new order number and
 * records the order for the given cart through the DAO. It then removes the CARTID cookie and
 * stores the order number and a Yes/No status in the session for the checkout page. The order
 * number comes from com.dorrerio.nsecom.Config, a different class from the imported model Config
 * that supplies the DAO.
 */
package com.dorrerio.nsecom.controller;

import com.dorrerio.nsecom.model.CheckOut;
import com.dorrerio.nsecom.model.Config;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class CheckOutServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	 
	  static Logger log = Logger.getLogger(CheckOutServlet.class);
	 

	 @Override
    public void init() throws ServletException {
    	  super.init();	  
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	    if(log.isDebugEnabled()) log.debug("CheckOutServlet|doGet() method starts");
    	
		// Retrieving country and cartId from request parameters
		String strCountry = request.getParameter("country");
		String cartId = request.getParameter("cartId");
    	if(log.isDebugEnabled()) {
    		log.debug("country: " + strCountry);
    		log.debug("cartId: " + cartId);
    	}

	  // A missing country counts as domestic; the trim below means " US " is also domestic, while
	  // "us" or any other value takes the international path.
	  if (strCountry == null)
		  strCountry = "US";

	  if (strCountry.trim().equals("US"))
		  procDomOrder();
	  else
		  procIntOrder();

	  // Generating order number and adding order details
	  int orderNum = com.dorrerio.nsecom.Config.nextOrderNum();
	  if(log.isDebugEnabled()) {
		    log.debug("orderNum: " + orderNum);
	  }
	  CheckOut checkOut = new CheckOut();
	  checkOut.setCartId(cartId);
	  checkOut.setOrderNum(orderNum);
	  
	  try {
		  checkOut = Config.getDAObject().addOrderDetail(checkOut);
	  } catch (Exception exc) {
		  exc.printStackTrace();
	  }
	  // Only a count of exactly 1 reports "Yes". If addOrderDetail threw, the count of the
	  // unpopulated object is read instead.
	  int success = checkOut.getCount();
	  if(log.isDebugEnabled()) {
		  log.debug("success: " + success);
	  }

	  String strStatus = "No";
	  if(success == 1) strStatus = "Yes";
	  if(log.isDebugEnabled()) {
		  log.debug("strStatus: " + strStatus);
	  }
	  checkOut = null;

	  // Expiring the cookie means the next add-to-bag request has no CARTID and starts a new cart.
	  deleteCookiesAtSessionEnd(request, response);

	  HttpSession Sess = request.getSession();
	  Sess.setAttribute("orderNum", orderNum);
	  Sess.setAttribute("strStatus", strStatus);

	  String address = "NDWebProject/jsp/CheckOutPage.jsp";
	  response.sendRedirect(address);
 }

  private void deleteCookiesAtSessionEnd(HttpServletRequest request, HttpServletResponse response) {
	     Cookie[] cookies = request.getCookies();
	     if (cookies != null) {
	    	 for (int i = 0; i < cookies.length; i++) {
	    		 if ("CARTID".equals(cookies[i].getName())) {
	                 if(log.isDebugEnabled()) log.debug("cookie is found. Deleting cookie. name: " + cookies[i].getName());
	                 // Sending the cookie back with max age 0 tells the browser to delete it; only
	                 // the first CARTID found is handled.
	                 cookies[i].setMaxAge(0);
	                 response.addCookie(cookies[i]);
	                 break;
	             }
	         }
	     }
   }

  public void procDomOrder() {
  	   if(log.isDebugEnabled()) log.debug("CheckOutServlet|procDomOrder() method starts");
	  try {
		  // Pauses the request for 10 ms; an interruption is ignored and processing continues.
		  Thread.sleep(10); 
	  } catch (Exception e) {}
 }

  public void procIntOrder() {
  	   if(log.isDebugEnabled()) log.debug("CheckOutServlet|procIntOrder() method starts");
	  try {
		  // Pauses for 200 ms, twenty times the domestic delay; interruptions are ignored.
		  Thread.sleep(200); 
	  } catch (Exception e) {}
 }
}

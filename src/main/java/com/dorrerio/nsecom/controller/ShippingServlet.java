/*
 * Receives the product, size, quantity and price chosen for shipping, logs them at debug level and
 * redirects to the shipping page; the values are not stored in the session or passed on the
 * redirect.
 */
package com.dorrerio.nsecom.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ShippingServlet extends HttpServlet {
  private static final long serialVersionUID = 1L;

  static Logger log = Logger.getLogger(ShippingServlet.class);

  @Override
  public void init() throws ServletException {
	  super.init();
 }

 @Override
 public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      // Unlike the other servlets, these calls skip the isDebugEnabled check, so the message
      // strings are built even when debug logging is off.
      log.debug("ShippingServlet|doGet() method starts");
      
      // Retrieving request parameters
      String prodId = request.getParameter("productid");
      String UpcId = request.getParameter("upc");
      String prodSize = request.getParameter("size");
      String quantity = request.getParameter("quantity");
      String price = request.getParameter("price");
      
      log.debug("prodId: " + prodId);
      log.debug("UpcId: " + UpcId);
      log.debug("quantity: " + quantity);
      log.debug("price: " + price);
      log.debug("prodSize: " + prodSize);

      String address = "NDWebProject/jsp/ShippingPage.jsp";
      response.sendRedirect(address);
   }
}

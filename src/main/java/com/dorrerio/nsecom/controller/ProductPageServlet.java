/*
 * Shows one product from the latest search. The index parameter selects a row of the Product that
 * SearchProductServlet stored in the session. Selected columns of that row are copied into session
 * attributes for the product page before the redirect.
 */
package com.dorrerio.nsecom.controller;

import com.dorrerio.nsecom.model.Product;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ProductPageServlet extends HttpServlet {
 private static final long serialVersionUID = 1L;

static Logger log = Logger.getLogger(ProductPageServlet.class);

  @Override
  public void init() throws ServletException {
	  super.init();
 }

 @Override
 public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	    if(log.isDebugEnabled()) log.debug("ProductPageServlet|doGet() method starts");
	    
        String productColor = "blue";
    
        // A missing or non-numeric index throws NumberFormatException; an index beyond the array,
        // or no productObj in the session, also throws.
        int index = Integer.parseInt(request.getParameter("index"));
        HttpSession Sess = request.getSession();
        Product productObj = (Product)Sess.getAttribute("productObj");

        // Row columns used: 0 is the product id, 1 the UPC, 3 the image and 4 the price.
        String prodId = productObj.getProductArray()[index][0];
        String upcCode = productObj.getProductArray()[index][1];
        String productImage = productObj.getProductArray()[index][3];
        String productPrice = productObj.getProductArray()[index][4];
        
        // Only the id and UPC are defaulted to "NA"; a null image or price is stored as is.
        if(prodId == null) prodId = "NA";
        if(upcCode == null) upcCode = "NA";

        Sess.setAttribute("prodId", prodId);
        Sess.setAttribute("upcCode", upcCode);
        Sess.setAttribute("productImage", productImage);
        Sess.setAttribute("prodPrice", productPrice);
        Sess.setAttribute("productColor", productColor);

        String address = "NDWebProject/jsp/ProductPage.jsp";
        if(log.isDebugEnabled()) log.debug("Redirecting to the ProductPage");
        response.sendRedirect(address);
 }
}

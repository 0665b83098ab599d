/*
 * Adds one product to the shopping cart on a GET. It reads the product, quantity and price
 * parameters and takes the cart id from a CARTID cookie when one is present. It then asks the DAO
 * whether enough stock exists, reserves it, and adds the line to the cart through reformatCartId.
 * The outcome travels in instance fields shared by both methods, so doGet resets them first and is
 * synchronized to keep one request at a time on them. The results are copied into the session, and
 * the browser is redirected to the cart page, which reads them.
 */
package com.dorrerio.nsecom.controller;

import com.dorrerio.nsecom.model.AddToBag;
import com.dorrerio.nsecom.model.Config;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AddToBagServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    static Logger log = Logger.getLogger(AddToBagServlet.class);
    
    /**
     * Per-request state kept on the single servlet instance; doGet and reformatCartId both read
     * and write these fields, which is why doGet is synchronized and resets several of them on
     * entry.
     */
    private String cartId = "";
    private boolean foundCookie = false;
    private boolean quantityStatus = true;
    private boolean ServerError = false;
    private int success = 0;
    private double price = 0.0;
    private int availCount = 0;
			
    private AddToBag addToBagObj;
    private String UpcId;
    private static final HashMap<Object, String> cartIdMap = new HashMap<>();

    @Override
    public void init() throws ServletException {
    	super.init();
    }

    @Override
    public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    	if(log.isDebugEnabled()) log.debug("AddToBagServlet|doGet() method starts");

    	addToBagObj = new AddToBag();
    	
    	// Retrieving request parameters
        String prodId = request.getParameter("productid");
        UpcId = request.getParameter("upc");
        String qty = request.getParameter("quantity");
        String prodPrice = request.getParameter("price");
        String prodSize = request.getParameter("size");
        String productImage = request.getParameter("prodImage");
        String productColor = "blue";

        if(log.isDebugEnabled()) {
        	log.debug("prodId: " + prodId);
        	log.debug("UpcId: " + UpcId);
        	log.debug("qty: " + qty);
        	log.debug("prodPrice: " + prodPrice);
        	log.debug("prodSize: " + prodSize);
        	log.debug("productImage: " + productImage);
        }
        
    	// Retrieving cookies
        Cookie[] cookies = request.getCookies();
        // Reset so values from the previous request do not carry into this one; reformatCartId
        // relies on foundCookie to decide whether to create a new cart id.
        foundCookie = false;
        cartId = "";
        quantityStatus = true;
        ServerError = false;
        if (cookies != null) {
        	for (int i = 0; i < cookies.length; i++) {
            	Cookie cookie = cookies[i];
                if ("CARTID".equals(cookie.getName())) {
                	cartId = cookie.getValue();
                	request.setAttribute(cartId, cartId);
                	addToBagObj.setCartId(cartId);
                	if(log.isDebugEnabled()) log.debug("cookie is found. name: " + cookie.getName() + " cartId: " + cartId);
                	foundCookie = true;
                	break;
                }
            }
        }

        // Setting parameters to addToBag object
        int quantity = 0;
        // A non-numeric quantity throws NumberFormatException out of doGet, and a missing one
        // stays 0.
        if(qty != null) quantity = Integer.parseInt(qty);
        addToBagObj.setQuantity(quantity);
        addToBagObj.setProdId(prodId);
        addToBagObj.setUpcId(UpcId);
        if(prodPrice != null) {
            // Line total rounded to cents: a price of 4.333 with quantity 3 gives 12.999, times
            // 100 is about 1299.9, rounded to 1300 and stored as 13.0.
            price = Double.parseDouble(prodPrice) * quantity;
            int price1 = (int) Math.round(price * 100);
            price = (double) price1 / 100; 
        }
        
        // Checking product availability
    	try {
        	addToBagObj = Config.getDAObject().checkProdAvailability(addToBagObj);
       } catch (Exception exc) {
    	   exc.printStackTrace();
       }
       // If the DAO call threw, the locally built object is kept and its count is read as it
       // stands.
       availCount = addToBagObj.getCount();
       if(log.isDebugEnabled()) log.debug("availCount: " + availCount);
       
       // Stock must be nonzero and cover the request. A count of 5 with quantity 3 proceeds, while
       // a count of 2 with quantity 3, or a count of 0, takes the not-available branch.
       if ((availCount !=0) && (availCount >= quantity)) {
    	   try {
        		addToBagObj = Config.getDAObject().updateProdAvailability(addToBagObj);
           } catch (Exception exc) {
        	   exc.printStackTrace();
           }
           success = addToBagObj.getProdAvail();
           if(log.isDebugEnabled()) log.debug("success: " + success);
           
           if(success != 0) {
        		try {
               		reformatCartId(success, response);
           		} catch (Exception e) {
           	    	if(log.isDebugEnabled()) log.debug("Exception: " + e);
           			e.printStackTrace();
           		}
           } else {
        	   quantityStatus = false;   	   
           }
       } else {
    	   quantityStatus = false;
    	   log.warn("Selected Product(" + UpcId + ") is not available in Store");
       }

    	// Only a failed cart insert in reformatCartId sets ServerError, so a plain stock shortage
    	// redirects without the 500 status.
    	if(quantityStatus == false && ServerError) {
    		response.setStatus(500);
    	}

        // The cart page reads these attributes; quantityStatus and ServerError are stored as
        // Boolean objects.
        HttpSession Sess = request.getSession();
		Sess.setAttribute("qty", qty);
		Sess.setAttribute("prodPrice", "" + price);
		Sess.setAttribute("size", prodSize);
		Sess.setAttribute("productColor", productColor);
		Sess.setAttribute("productImage", productImage);
		Sess.setAttribute("quantityStatus", quantityStatus);
		Sess.setAttribute("ServerError", ServerError);
		Sess.setAttribute("cartId", cartId);

		// A relative address, so the container resolves it against the current request URL.
		String address = "NDWebProject/jsp/CartPage.jsp";
		response.sendRedirect(address);
    }

    /**
     * Generating and setting cartId from current timestamp and creating cookie with cartId,
     * when no CARTID cookie was found; adding the product into the cart either way
     */
    private void reformatCartId(int success, HttpServletResponse response) {
    	if(log.isDebugEnabled()) log.debug("AddToBagServlet|reformatCartId() method starts");
    	
	    if(!foundCookie) {
	    Calendar cal = Calendar.getInstance();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
	    // Builds "Cart" followed by the date and time digits down to milliseconds, and the same
	    // value goes into the bag object and the new cookie.
	    cartId = "Cart" + sdf.format(cal.getTime());
	    addToBagObj.setCartId(cartId);
	    
	    if(log.isDebugEnabled()) log.debug("cookie is not found. Setting cartId: " + cartId);
	    Cookie cookie = new Cookie("CARTID", cartId);
	    // 24 * 60 * 60 is 86400 seconds, so the browser keeps the cart id for one day.
	    cookie.setMaxAge(24 * 60 * 60);
	    response.addCookie(cookie);
	    }
		
		// Invoking DAO method to ADD into the cart
	    try {
	    	addToBagObj = Config.getDAObject().addProductIntoCart(addToBagObj);
		 } catch (Exception e) {
			 e.printStackTrace();
			 // A thrown exception is treated as a failed insert, so the branch below marks a
			 // server error.
			 addToBagObj.setProdAvail(0);
		 }
		 int success1 = addToBagObj.getProdAvail();
		 if(log.isDebugEnabled()) log.debug("success1: " + success1);

		// These two flags are what doGet then copies into the session and checks for the 500
		// status.
		if(success1 != 0) {
			quantityStatus = true;
			ServerError = false;
		} else {
			quantityStatus = false;
			ServerError = true;
		}
		if(log.isDebugEnabled()) {
			log.debug("quantityStatus: " + quantityStatus);
			log.debug("ServerError: " + ServerError);
		}
   }
}

/*
 * Cancels a cart by deleting its stored details through the DAO, using the cartId parameter. It
 * then discards the whole session, dropping what the other servlets stored there, and redirects to
 * the home page.
 */
package com.dorrerio.nsecom.controller;

import com.dorrerio.nsecom.model.Cancel;
import com.dorrerio.nsecom.model.Config;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CancelServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    static Logger log = Logger.getLogger(CancelServlet.class);

    @Override
    public void init() throws ServletException {
    	super.init();
   }

   @Override
   public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	   if(log.isDebugEnabled()) log.debug("CancelServlet|doGet() method starts");
	   
	   // Retrieving cartId from request parameter
	   String cartId = request.getParameter("cartId");
	   if(log.isDebugEnabled()) log.debug("cartId: " + cartId);

	   int value = 0;
	  	   
	   // Cancelling cart
	   Cancel cancel = new Cancel();
	   cancel.setCartId(cartId);

	   try {
		   cancel = Config.getDAObject().deleteCartDetails(cancel);
	   } catch (Exception exc) {
		   exc.printStackTrace();
	   }
	   // The DAO result is only logged; the redirect happens whether the delete succeeded, failed
	   // or threw.
	   value = cancel.getProdAvail();
	   cancel = null;
	   if(log.isDebugEnabled()) log.debug("value: " + value);

	   // Must follow the DAO call; invalidation removes every session attribute, including the
	   // cart and search data.
	   request.getSession().invalidate();

	   String address = "NDWebProject/jsp/HomePage.jsp";
	   response.sendRedirect(address);
    }
}

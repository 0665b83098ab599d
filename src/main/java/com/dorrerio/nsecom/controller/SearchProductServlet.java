/*
 * Searches products by keyword. It first asks the DAO for the number of matches and caps it at
 * nine, then fetches that many products. It stores the Search and Product objects, plus values
 * derived from them, in the session for the search page. init configures the shared Config once,
 * and the results live in instance fields shared by doGet and redirectToJSPPage, which is why
 * doGet is synchronized.
 */
package com.dorrerio.nsecom.controller;

import com.dorrerio.nsecom.model.Config;
import com.dorrerio.nsecom.model.Product;
import com.dorrerio.nsecom.model.Search;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SearchProductServlet extends HttpServlet {
   private static final long serialVersionUID = 1L;
   
   static Logger log = Logger.getLogger(SearchProductServlet.class);
   
   /**
    * Replaced on every request; these fields hold the current search until redirectToJSPPage
    * copies it into the session.
    */
   private String errorMsg = "";
   private int prodCount =0;
   private String requestedProductName = "";
   
   Search search = new Search();
   Product productObj = new Product();

   @Override
   public void init() throws ServletException {
	   super.init();
	   
	    // Guarded by a static flag so later inits skip the setup; the steps run in this order:
	    // log4j, parameters, data source, then the DAO.
	    if(!Config.isSetParams) {
	    	Config config = new Config();
	    	Config.configureLog4jFile();
	    	Config.getParameter();
	    	config.getDataSource();
	    	Config.setDAObject();
	    	Config.isSetParams = true;
	     }
  }

  @Override
  public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	   if(log.isDebugEnabled()) log.debug("SearchProductServlet|doGet() method starts");
	   
	   // Retrieving keyword from request parameter
	   requestedProductName = request.getParameter("keyword");
	   // New objects for each search: the session keeps them, so no other search may change them.
	   search = new Search();
	   productObj = new Product();

	   // Setting search parameters to Search Object
       if(log.isDebugEnabled()) log.debug("setting parameter");

       search.setkeyword(requestedProductName);
       errorMsg = "";

       // A missing or empty keyword skips the DAO and sends the page a zero result with an error
       // message.
       if(requestedProductName == null || requestedProductName.equalsIgnoreCase("")) {
    	   errorMsg = "Search keyword is not passed in the search request";
    	   prodCount = 0;
    	   search.setErrorMessage(errorMsg);
    	   search.setResult(prodCount);
    	   redirectToJSPPage(request, response);
       } else {
	       // Retrieving count of products with in the search criteria
	       try {
	    	   search = Config.getDAObject().getProductCountForSearch(search);
	       } catch (Exception exc) {
	    	   exc.printStackTrace();
	       }
	       // If the count call threw, the Search object built here is kept and its result is read.
	       prodCount = search.getResult();
	       if(log.isDebugEnabled()) log.debug("prodCount: " + prodCount);
	       
	       // Caps the display at nine products: a count of 14 becomes 9, and the product fetch
	       // then asks for 9.
	       if(prodCount > 9) {
	    	   prodCount = 9;
	    	   search.setResult(prodCount);
	       }
	       
	       // Retrieving product details
	       if(prodCount != 0){
	           productObj.setProductCount(prodCount);
	           productObj.setkeyword(requestedProductName);
	           try {
	        	   productObj = Config.getDAObject().getProductsByKeyword(productObj);
	           } catch (Exception e) {
	        	   e.printStackTrace();
	           }
	           // A null product array, whether from a thrown DAO call or from no rows, turns the
	           // search into a zero-result error.
	           if (productObj.getProductArray() == null) {
	        	   errorMsg = "Error in getting the products for " + requestedProductName + ".";
	        	   search.setResult(0);
	           }
	       } else {
	                errorMsg = "Your search for " + requestedProductName + " did not match any products.";
	                search.setResult(prodCount);
	       }
	       search.setErrorMessage(errorMsg);
	       redirectToJSPPage(request, response); 
      }
  }

 /**
  * Copies the search outcome into the session, where productObj is what ProductPageServlet later
  * indexes. Exceptions, including one from sendRedirect, are printed and not rethrown.
  */
 private void redirectToJSPPage(HttpServletRequest request,
		HttpServletResponse response) {
	  try {
		  HttpSession Sess = request.getSession();
		  Sess.setAttribute("search", search);
	      Sess.setAttribute("errorMsg", search.getErrorMessage());
	      Sess.setAttribute("searchKeyword", search.getkeyword());
	      Sess.setAttribute("count", search.getResult());
	      Sess.setAttribute("arrProd", productObj.getProductArray());
	      Sess.setAttribute("productObj", productObj);
         if(log.isDebugEnabled()) log.debug("Redirecting to the searchPage");
         String address = "NDWebProject/jsp/SearchPage.jsp";
	      response.sendRedirect(address);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
  }

}

/*
 * Runs the SQL for product search, stock, cart and order tables over the connection opened in the
 * constructor. Each method binds values from the model object it is given, executes one prepared
 * statement, writes the outcome back onto that same object and returns it, so callers read results
 * from the object rather than from exceptions. Most failures are caught and recorded as 0. Result
 * sets and statements are closed through the shared MakeConnectionToDB helper, and the count and
 * prodAvail fields are scratch values reused across calls.
 */
package com.dorrerio.nsecom.utility;

import com.dorrerio.nsecom.model.AddToBag;
import com.dorrerio.nsecom.model.Cancel;
import com.dorrerio.nsecom.model.CheckOut;
import com.dorrerio.nsecom.model.Product;
import com.dorrerio.nsecom.model.Search;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Each instance gets one connection in its constructor and uses it for every call. No method here
 * closes it. The methods are synchronized: the one instance and its fields serve every request.
 */
public class DAOManager 
{
	static Logger log = Logger.getLogger(DAOManager.class);
	/**
	 * Scratch result for the count query, the stock lookup and the order insert; it is an instance
	 * field, so its value carries over from one call to the next.
	 */
	int count = 0;
	String keyWord = "";
	/**
	 * Scratch row count for the stock update, cart insert and cart delete, shared across calls
	 * like count.
	 */
	int prodAvail = 0;
	int flag;
	/**
	 * Products from the last keyword fetch, as rows of seven strings; rebuilt on each
	 * getProductsByKeyword call and passed to the Product object.
	 */
	private String arrProd[][];
	static MakeConnectionToDB connectionObj =null;
	public void init()
    {   
    }
	/**
	 * connectionObj is static, so every new instance replaces the helper that all instances share.
	 * conn is null if getConnection could not connect.
	 */
	public DAOManager()
	{
		connectionObj = new MakeConnectionToDB();
		conn = connectionObj.getConnection();
	}
	private static final HashMap<Object, Object> connectionMap = new HashMap<Object, Object>();
	/**
	 * Java runs field initializers before the constructor body wherever they sit in the class, so
	 * this null is set first and the constructor's connection then replaces it.
	 */
	Connection conn = null;
	
	public synchronized Search getProductCountForSearch(Search searchObj)
	{
		if(log.isDebugEnabled())
			log.debug("getProductCountForSearch called");
		PreparedStatement preparedStatement = null;
		try
		{
			// count(*) always yields one row, even for zero matches, so rs.next() is true whenever
			// the query runs.
			String  query = "select count(*) from nsecom_prod where name = ?";
			log.debug("searchObj.getkeyword(): "+searchObj.getkeyword());
			log.debug("query: "+query);
			log.debug("conn: "+conn);
			preparedStatement =conn.prepareStatement(query);
			// The fetch size is a hint to the driver for how many rows to pull per round trip.
			preparedStatement.setFetchSize(9);
			preparedStatement.setString(1, searchObj.getkeyword());
			ResultSet rs = preparedStatement.executeQuery();
			if(rs.next())
			{
				count = rs.getInt(1);
			}
			if(log.isDebugEnabled())
				log.debug("count: "+count);
			searchObj.setResult(count);
			connectionObj.closeResultSet(rs);
		   }
			catch(Exception e)
			{
				// Any failure, including a null conn, reports 0 matches instead of throwing.
				searchObj.setResult(0);
			}
			finally
			{
				try
				{
				if(preparedStatement != null)
					connectionObj.closePreparedStatement(preparedStatement);
				}
				catch(Exception exc)
				{
					searchObj.setResult(0);
					exc.printStackTrace();
				}
			}
		   return searchObj;
	}
	
	public synchronized Product getProductsByKeyword(Product productObj)
	{
		List<Product> listProduct = new ArrayList<Product>();
		
		if(log.isDebugEnabled())
			log.debug("getProductsByKeyword called");
		PreparedStatement preparedStatement = null;
		
		try
		{
			
			// Uses the same name match as the count query, so both see the same rows unless the
			// table changes between the two calls.
			String  query = "select * from nsecom_prod where name = ?";
			preparedStatement =conn.prepareStatement(query);
			preparedStatement.setFetchSize(9);
			preparedStatement.setString(1, productObj.getkeyword());
			ResultSet resultset = preparedStatement.executeQuery();
			
			int row_id = 0;
			int col_id = 0;
			// The row count comes from the product count the caller set on the object; the columns
			// are fixed at seven, in the order filled below.
			arrProd = new String[productObj.getProductCount()][7];
			  // next() is tested before the bound, so at most nine rows, indexes 0 to 8, are
			  // copied into the array.
			  while(resultset.next() && row_id <= 8)
			   {
			    	col_id=0;
				    arrProd[row_id][col_id++] = resultset.getString("prodid");
				    arrProd[row_id][col_id++] = resultset.getString("upc");
				    arrProd[row_id][col_id++] = resultset.getString("name");
				    arrProd[row_id][col_id++] = resultset.getString("image");
				    // Numbers are stored as text; for example, price 12.5 becomes "12.5" and
				    // quantity 4 becomes "4".
				    arrProd[row_id][col_id++] = ""+resultset.getDouble("price");
				    arrProd[row_id][col_id++] = resultset.getString("description");
				    arrProd[row_id][col_id++] = ""+resultset.getInt("quantity");
				    row_id++;
			   }
				if(log.isDebugEnabled())
					log.debug("listProduct.size(): "+listProduct.size());
				
				// The array is set only if the query and the copy succeed; on an exception the
				// object keeps whatever array it had.
				productObj.setProductArray(arrProd);
				connectionObj.closeResultSet(resultset);
		   }
			catch(SQLException e)
			{
				e.printStackTrace();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
				if(preparedStatement != null)
					connectionObj.closePreparedStatement(preparedStatement);
				}
				catch(Exception exc)
				{
					exc.printStackTrace();
				}
			}
		   return productObj;
	}
	
	/**
	 * Stores the available quantity for the UPC, or 0 if there is no row or an error occurs.
	 */
	public synchronized AddToBag checkProdAvailability(AddToBag addToBagObj)
	{
		if(log.isDebugEnabled())
			log.debug("checkProdAvailability called");
		PreparedStatement preparedStatement = null;
		try
		{
			String  query = "select Quantity from nsecom_availability where UPC = ?;";
			 	preparedStatement =conn.prepareStatement(query);
				preparedStatement.setFetchSize(9);
			    preparedStatement.setString(1, addToBagObj.getUpcId());
			    ResultSet rs = preparedStatement.executeQuery();
			    log.debug("rs: "+rs+" status: "+rs.isClosed());
				Thread.sleep(10);
				// Reset first because count is shared: without it, a UPC with no availability row
				// would report the previous call's value.
				count = 0;
			   if(rs.next())
			   {
				   count = rs.getInt(1);
			   }
			   addToBagObj.setCount(count);
			   if(log.isDebugEnabled())
					log.debug("count: "+addToBagObj.getCount());
			    connectionObj.closeResultSet(rs);
		   }
			catch(SQLException e)
			{
				addToBagObj.setCount(0);
				e.printStackTrace();
			}
			catch(Exception e)
			{
				addToBagObj.setCount(0);
				e.printStackTrace();
			}
			finally
			{
				try
				{
				if(preparedStatement!= null)
					connectionObj.closePreparedStatement(preparedStatement);
				}
				catch(Exception exc)
				{
					addToBagObj.setCount(0);
					exc.printStackTrace();
				}
			}
		   return addToBagObj;
	}
	
	/**
	 * Takes quantity off the stock in one statement, and only while that much is left. For example,
	 * 10 in stock and 3 ordered leaves 7; prodAvail is 0 when too few are left or the update fails.
	 */
	public synchronized AddToBag updateProdAvailability(AddToBag addToBagObject)
	{
		if(log.isDebugEnabled())
			log.debug("updateProdAvailability called");
		PreparedStatement preparedStatement = null;
		try
		{
			  String query = "update nsecom_availability SET Quantity = Quantity - ? WHERE UPC = ? AND Quantity >= ?";
			  preparedStatement = conn.prepareStatement(query);
			  preparedStatement.setFetchSize(9);
			  // The ordered quantity is bound twice, once to subtract and once in the Quantity >=
			  // guard, so the check and the decrement happen in the same statement.
			  preparedStatement.setInt(1, addToBagObject.getQuantity());
			  preparedStatement.setString(2, addToBagObject.getUpcId());
			  preparedStatement.setInt(3, addToBagObject.getQuantity());
			  // Rows updated: 0 when the UPC has no availability row or too little stock.
			  prodAvail = preparedStatement.executeUpdate();
			  addToBagObject.setProdAvail(prodAvail);
			 if(log.isDebugEnabled())
					log.debug("prodAvail: "+prodAvail);
		}
		catch(Exception e)
		{
			addToBagObject.setProdAvail(0);
			e.printStackTrace();
		}
		finally
		{
			try
			{
			if(preparedStatement != null)
				connectionObj.closePreparedStatement(preparedStatement);
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
			}
		}
		return addToBagObject;
	}
	
	public synchronized AddToBag addProductIntoCart(AddToBag addToBagObject)
	{
		if(log.isDebugEnabled())
			log.debug("addProductIntoCart called");
		PreparedStatement preparedStatement = null;
		try
		{
			Date currentDatetime = new Date(System.currentTimeMillis());
			Timestamp timestamp = new Timestamp(currentDatetime.getTime());
			
			// There is no column list, so the five values must follow the table's column order:
			// cart id, product id, UPC, quantity, time added.
			String query = "insert into nsecom_cart values(?,?,?,?,?)";
			// Reset first so that the close-failure path below, which copies this field back onto
			// the object, never reports a previous call's count.
			prodAvail = 0;
			preparedStatement =conn.prepareStatement(query);
			preparedStatement.setFetchSize(9);
			preparedStatement.setString(1, addToBagObject.getCartId());
			preparedStatement.setString(2, addToBagObject.getProdId());
			preparedStatement.setString(3, addToBagObject.getUpcId());
			preparedStatement.setInt(4, addToBagObject.getQuantity());
			preparedStatement.setTimestamp(5, timestamp);
			
			prodAvail = preparedStatement.executeUpdate();
			addToBagObject.setProdAvail(prodAvail);
			if(log.isDebugEnabled())
				log.debug("prodAvail: "+prodAvail);
		}
		
		catch(Exception e)
		{
			addToBagObject.setProdAvail(0);
		}
		finally
		{
			try
			{
			if(preparedStatement != null)
				connectionObj.closePreparedStatement(preparedStatement);
			}
			catch(Exception exc)
			{
				// A failed close does not undo the insert, so the actual row count stays on the
				// object.
				addToBagObject.setProdAvail(prodAvail);
				exc.printStackTrace();
			}
		}
		return addToBagObject;
	}
	
	public synchronized Cancel deleteCartDetails(Cancel cancelObj)
	{
		if(log.isDebugEnabled())
			log.debug("deleteCartDetails called");
		PreparedStatement preparedStatement = null;
	try
	{
		// Removes every row with this cartId, so the count is the number of cart lines; for
		// example, 3 items in the bag gives 3.
		String query = "delete from nsecom_cart where cartId = ?";
		Thread.sleep(10);
		prodAvail = 0;
		preparedStatement =conn.prepareStatement(query);
		preparedStatement.setFetchSize(9);
		preparedStatement.setString(1, cancelObj.getCartId());
		// prodAvail on cancelObj is set only here; if the delete throws, the object keeps its
		// earlier value.
		prodAvail = preparedStatement.executeUpdate();
		cancelObj.setProdAvail(prodAvail);
		if(log.isDebugEnabled())
			log.debug("prodAvail: "+prodAvail);
	}
	catch(Exception e)
	{
		
	}
	finally
	{
		try
		{
		if(preparedStatement != null)
			connectionObj.closePreparedStatement(preparedStatement);
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	 return cancelObj;
	}
	
	/**
	 * Inserts cartId, order number and the current time. On failure the object's count is 0.
	 */
	public synchronized CheckOut addOrderDetail(CheckOut checkOutObj)
	{
		if(log.isDebugEnabled())
			log.debug("addOrderDetail called");
		PreparedStatement preparedStatement = null;
		// java.sql.Date keeps the full milliseconds in getTime, so the timestamp still carries the
		// time of day, not just the date.
		Date currentDatetime = new Date(System.currentTimeMillis());
		
		Timestamp timestamp = new Timestamp(currentDatetime.getTime());
		
		if(log.isDebugEnabled())
			log.debug("timestamp: "+timestamp);
		
		try
		{
			// Positional insert: cart id, order number and timestamp must match the nsecom_order
			// column order.
			String query = "insert into nsecom_order values(?,?,?)";
			preparedStatement =conn.prepareStatement(query);
			preparedStatement.setFetchSize(9);
			preparedStatement.setString(1, checkOutObj.getCartId());
			preparedStatement.setInt(2,checkOutObj.getOrderNum());
			preparedStatement.setTimestamp(3, timestamp);
			// executeUpdate returns 1 for the single inserted row.
			count = preparedStatement.executeUpdate();
			checkOutObj.setCount(count);
			if(log.isDebugEnabled())
				log.debug("count: "+count);
		}
		catch(Exception e)
		{
			checkOutObj.setCount(0);
			e.printStackTrace();
		}
		finally
		{
			try
			{
			if(preparedStatement != null)
				connectionObj.closePreparedStatement(preparedStatement);
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
			}
		}
		return checkOutObj;
		
	}
}

/*
 * Holds search and database helpers. valAndRefineKeyword rejects keywords over 64 characters and
 * otherwise returns them unchanged after a logging-only validation step. runQuery opens a
 * PostgreSQL connection, prepares the given SQL once and executes it count times. It always ends
 * by closing the statement and connection through closeDBCon, and the connection and statement
 * fields are the per-instance state these two methods share.
 */
package com.dorrerio.nsecom;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class Search {

	static  Logger 			log 	= 	Logger.getLogger(Search.class);

	Statement 				stmt 	= null;
	PreparedStatement 		pst		= null;
	Connection				con		= null; 
	ResultSet 				rs 		= null;

	/** The function to validate and refine the search keyword.
	 * @param strRequestKeyword
	 * @return  the keyword, or null if it is longer than 64 characters
	 */
	public String valAndRefineKeyword(String strRequestKeyword) 
	{
		if(log.isDebugEnabled())
		{
			log.debug("Method called. Keyword = "+strRequestKeyword);
		}

		// Exactly 64 characters is accepted; a null keyword throws NullPointerException here.
		if(strRequestKeyword.length() > 64)
		{
			log.error("Invalid search keyword "+strRequestKeyword+". Keyword cannot be more than 64 characters");
			return null;
		}

		validateSearch();
		return strRequestKeyword;
	}

	private void validateSearch()
	{

		if(log.isDebugEnabled())
		{
			log.debug("Method called.");
		}
	}

	private void searchProductInDB()
	{

		if(log.isDebugEnabled())
		{
			log.debug("Method called.");
		}

		makeConnection();
	}

	private void makeConnection()
	{
		if(log.isDebugEnabled())
		{
			log.debug("Making connection to database.");
		}
	}

	public void checkAvailability()
	{
		if(log.isDebugEnabled())
		{
			log.debug("Method called.");
		}
	}

	public void runQuery(String query, int count)
	{
		if(log.isDebugEnabled())
		{
			log.debug("Run query = "+query+" number of count = "+count);
		}
		try {
			Class.forName("org.postgresql.Driver");
			con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "netstorm", "");
			if(!con.isClosed()){
				pst = con.prepareStatement(query);
			}
			
			if(pst != null){
				// The same prepared statement runs count times, so a count of 3 applies the update
				// three times and zero or a negative count runs nothing.
				for(int i = 0; i<count; i++)
					pst.executeUpdate();
			}
		} catch (Exception e) {
			log.error("Error in executing query = "+query, e);
			e.printStackTrace();
			// The finally block still runs after this return, so the connection is closed on
			// failure too.
			return;
		}
		finally
		{
			closeDBCon();
		}
	}
	
	private void  closeDBCon(){
		try{
			if(pst != null)
			{
				pst.close();
				// Fields are cleared after closing so a later runQuery or closeDBCon on this
				// instance does not reuse them or close them twice.
				pst = null;
			}
			if(con != null)
			{	
				
				con.close();
				con = null;
			}
		}
		
		catch(Exception e)
		{
			log.error("Error in closing DB connection "+e);
			e.printStackTrace();
		}
	}

}

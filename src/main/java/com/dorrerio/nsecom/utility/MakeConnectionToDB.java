/*
 * Opens the JDBC connection that DAOManager uses, choosing the route by comparing
 * Config.DBServerFlagValue with three flag strings. Flag "2" loads Config.driver and connects
 * through DriverManager with the configured URL and credentials; "0" or "1" takes a connection
 * from the Config.ds data source. Any other value, or an exception (which is printed), leaves conn
 * as it was, null on a fresh instance. The close helpers check isClosed first, so closing twice
 * does not call close again.
 */
package com.dorrerio.nsecom.utility;

import com.dorrerio.nsecom.model.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class MakeConnectionToDB 
{
	static Logger log = Logger.getLogger(MakeConnectionToDB.class);
	Connection conn ;
 	PreparedStatement preparedStatement;
	String workPath = "";
	String DBPoolName = "";
	String DBServerFlagValue = Config.DBServerFlagValue;
	String driver = "";
	String url = "";	
	String username = "";
	String password = "";
	String tomcatFlagValue = "0";
	String weblogicFlagValue = "1";
	String directHitFlagValue = "2";
	int count = 0;
	String keyWord = "";
	int prodAvail = 0;
	
	public void init()
    {   
    }
	
	
protected Connection getConnection()
{
	if(log.isDebugEnabled())
		log.debug("getConnection called");
	try
	{	
			if (directHitFlagValue.equals(DBServerFlagValue))
			{
					  // Register JDBC driver
					  Class.forName(Config.driver);

					  if(log.isDebugEnabled())
						  log.debug("Connecting to a selected database...");
					  conn =
					  DriverManager.getConnection(Config.url, Config.username, Config.password);
					  if(log.isDebugEnabled())
					  {
						  log.debug("connection: "+conn);
						  log.debug("Connected database successfully...");
					  }
			}
		
		// This is not an else-if, but the flag can match only one of the three values, so at most
		// one branch runs.
		if (tomcatFlagValue.equals(DBServerFlagValue) || weblogicFlagValue.equals(DBServerFlagValue))
		{	
					conn = Config.ds.getConnection();
		}
		
		log.debug("getConnection ended, conn = "+conn);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	return conn;
	
}

protected void closeResultSet(ResultSet rs) throws SQLException
{
	log.debug("rs: "+rs);
	log.debug("rs.isClosed(): "+rs.isClosed());
	
	if (!rs.isClosed())
	{
		rs.close();
	}
	// Setting the parameter to null only clears this method's copy; the caller's reference is
	// untouched.
	rs = null;
	log.debug("closed rs");
}

protected void closeConnection(Connection conn) throws SQLException
{
	log.debug("closeConnection conn: "+conn);
	log.debug("conn.isClosed(): "+conn.isClosed());
	
	if (!conn.isClosed())
	{
		conn.close();
	}
	conn = null;
	log.debug("closed connection");
}


protected void closePreparedStatement(PreparedStatement preparedStatement) throws SQLException
{
	log.debug("closePreparedStatement preparedStatement: "+preparedStatement);
	log.debug("preparedStatement.isClosed(): "+preparedStatement.isClosed());
	
	if (!preparedStatement.isClosed())
	{
		preparedStatement.close();
	}
	preparedStatement = null;
	log.debug("closed preparedStatement");
}
}

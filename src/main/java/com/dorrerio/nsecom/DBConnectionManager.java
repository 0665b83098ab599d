/*
 * Opens a JDBC connection to a DB2 database, runs one SQL statement through a prepared statement,
 * and reports each outcome by appending text to a caller-supplied StringBuffer instead of
 * returning a value. executeQuery is the entry point for other code, and main reads the same
 * values from command-line arguments. Both delegate to getConnection, which closes the statement
 * and then the connection in its finally block. Failures while closing are also appended to the
 * buffer.
 */
package com.dorrerio.nsecom;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBConnectionManager {
	
	public static void executeQuery(String servername, String port, String dataBaseName, String userName, String password, String Query, StringBuffer msg){
		
		// getConnection already catches Exception inside its own body, so this handler only adds
		// the message of anything that still escapes it.
		try {
			getConnection(servername, port, dataBaseName,userName, 
					  password, Query, msg);
		} catch (Exception e) {
			msg.append(e.getMessage());
		}
	}
	
	public static void main(String[] args) throws Exception  {	 		
		// Arguments are positional: server, port, database name, user, password and SQL. Fewer
		// than six throws ArrayIndexOutOfBoundsException before any connection is attempted.
		String serverName = args[0];
		String port = args[1];
		String instanceName = args[2];
		String userName = args[3];
		String passwd = args[4];
		String query = args[5];		
		
		StringBuffer msg = new StringBuffer();
		
		getConnection(serverName, port, instanceName, userName, passwd, query, msg);
		
		// This line is printed whatever happened, because getConnection reports failures only
		// through the buffer printed on the next line.
		System.out.println("connection established successfully");
		System.out.println(msg);		
	}
	
	private static void getConnection(String serverName, String port, String instanceName, String userName, String passwd, String query, StringBuffer msg) {
		PreparedStatement stmt = null;
		Connection connection = null;
		try {
	        // Loading the driver class by name lets DriverManager locate the driver. If the class
	        // is absent, the ClassNotFoundException falls to the generic catch below.
	        Class.forName("COM.ibm.db2os390.sqlj.jdbc.DB2SQLJDriver");
            
            String url ="jdbc:db2://"+serverName+":"+port+ "/"+instanceName;
            
            connection = DriverManager.getConnection(url,userName,passwd);
            
            msg.append("Success fully Connected,");
            stmt = connection.prepareStatement(query);
            // execute() returns true only when the first result is a ResultSet. An update or DDL
            // statement yields false and an update count instead, and has run as well.
            boolean result = stmt.execute();
            
            // An update or DDL statement returns false but leaves an update count of zero or more,
            // so failure is reported only when there is neither a ResultSet nor a count.
            if(result || stmt.getUpdateCount() != -1){
            	msg.append("Successfully executed query");
            	
            }else{
            	msg.append("Query is not successfull");
            }
            
            
        } catch (SQLException se) {
        	msg.append("Sql query execution error:").append(se.getMessage());
        } catch (Exception e) {
        	msg.append("Exception in getting connection");
        }finally{
        	// Each close has its own try, so a failure closing the statement cannot skip closing
        	// the connection.
        	try{
        		if(stmt!=null){
        			stmt.close();
        		}
        	}catch(Exception ex){
        		msg.append("Excepting in closing statement ");
        	}
        	try{
        		if (connection != null)
                    connection.close();
        	}catch(Exception ex){
        		
        		msg.append("Exception in closing connection ");
        	}
        }
		
	}
}

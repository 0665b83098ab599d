/*
 * Static helpers that stand in for checkout steps, either by sleeping or by running SQL on a
 * per-thread PostgreSQL connection. A thread must call makeConnection before any SQL method. Each
 * SQL method then closes and removes that connection in finally through closeConnection, so one
 * connection serves exactly one SQL call. Without makeConnection, con.get() returns null and the
 * resulting exception is only printed.
 */
package com.dorrerio.ecommerce;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class CalculateAmount {

	static Logger log = Logger.getLogger(CalculateAmount.class);
	/** Each request thread has its own connection, from makeConnection to the close after its statement. */
	static ThreadLocal<Connection> con = new ThreadLocal<Connection>();

	/**
	 * Does no real calculation; only logs and sleeps briefly.
	 */
	public static void calculateAmount() {
		log.info("calculateAmount() Method start.");
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		log.info("calculateAmount() Method end.");
	}

	public static void makeConnection() {
		try {
			Class.forName("org.postgresql.Driver");
			// On failure, such as an unreachable database or a missing driver, the stack trace is
			// printed and no connection is set for this thread.
			con.set(DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "netstorm", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void chargeCreditCard(int stimeForCC, int stimeForValidate) {

		try {
			Thread.sleep(12);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Total sleep is 12 ms plus both arguments: chargeCreditCard(5, 3) sleeps 12, then 5, then
		// 3, so at least 20 ms.
		validateCreditCard(stimeForCC, stimeForValidate);

	}

	public static void validateCreditCard(int sleepTimeForCC, int sleepTimeForValidate) {

		try {
			// A negative value makes Thread.sleep throw IllegalArgumentException, which is not
			// caught here.
			Thread.sleep(sleepTimeForCC);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		validate(sleepTimeForValidate);
		
	}

	public static void connectToCCAuthCenter() {
		
		try{
			String query = "INSERT INTO purchaseorder VALUES ('P001', 'JEANS', 1, 800)";
			PreparedStatement pst = con.get().prepareStatement(query);
			// If the insert throws, the delete is skipped, but finally still releases the
			// connection.
			pst.executeUpdate();
			
			query = "DELETE FROM purchaseorder WHERE id = 'P001'";
			pst = con.get().prepareStatement(query);
			pst.executeUpdate();

			pst.close();
			con.get().close();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection();
		}
	}
	
	/** Runs query on this thread's connection; params fill its ? placeholders in order. */
	public static void executeDBQueryChange(String query, Object... params){
		try{
			// The prefix test is case-sensitive, so lowercase insert or select text goes to the
			// last branch, which binds params and runs executeUpdate.
			if (query.startsWith("INSERT") || query.startsWith("UPDATE")) {
				PreparedStatement pst = prepare(query, params);
				pst.executeUpdate();
				pst.close();
				con.get().close();
			} 
			else if (query.startsWith("SELECT")) {
				// SELECT text runs as it stands on a plain Statement, and every row is stepped
				// over without being read.
				Statement stmt = con.get().createStatement();
				ResultSet rs = stmt.executeQuery(query);
				while (rs.next()) {
				}
				stmt.close();
				con.get().close();
			} 
			else {
				PreparedStatement stmt = prepare(query, params);
				stmt.executeUpdate();
				stmt.close();
				con.get().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection();
		}
	}
	
	public static void executeDBQuery(String query) {

		try{
			
			URLDecoder.decode(query);
			
			// Here the prefixes are lowercase, so uppercase SQL falls to the last branch and runs
			// with executeUpdate.
			if (query.startsWith("insert") || query.startsWith("update")) {
				PreparedStatement pst = con.get().prepareStatement(query);
				pst.executeUpdate();
				pst.close();
				con.get().close();
				} 
			else if (query.startsWith("select")) {
				Statement stmt = con.get().createStatement();
				ResultSet rs = stmt.executeQuery(query);
				while (rs.next()) {
				}
				stmt.close();
				con.get().close();
				} 
			else {
				Statement stmt = con.get().createStatement();
				stmt.executeUpdate(query);
				stmt.close();
				con.get().close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeConnection();
			}
	}

	static PreparedStatement prepare(String query, Object... params) throws java.sql.SQLException {
		PreparedStatement pst = con.get().prepareStatement(query);
		// JDBC placeholders count from 1, so params[0] fills the first ?; for example, two params
		// bind to indexes 1 and 2.
		for (int i = 0; i < params.length; i++)
			pst.setObject(i + 1, params[i]);
		return pst;
	}

	/** Closes this thread's connection, also when its statement failed, and forgets it. */
	static void closeConnection() {
		try {
			if (con.get() != null)
				con.get().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// remove always runs, even when close throws, so a reused thread never keeps a closed
		// connection.
		con.remove();
	}
	
	public static void validate(int stime) {
		try {
			Thread.sleep(stime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}

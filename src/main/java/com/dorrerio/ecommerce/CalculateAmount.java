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
	static PreparedStatement pst = null;
	static Connection con = null;
	static Statement stmt = null;
	static ResultSet rs = null;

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
			con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "netstorm", "");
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
		validateCreditCard(stimeForCC, stimeForValidate);

	}

	public static void validateCreditCard(int sleepTimeForCC, int sleepTimeForValidate) {

		try {
			Thread.sleep(sleepTimeForCC);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		validate(sleepTimeForValidate);
		
	}

	public static void connectToCCAuthCenter() {
		
		try{
			String query = null;
			
			query = "INSERT INTO purchaseorder VALUES ('P001', 'JEANS', 1, 800)";
			pst = con.prepareStatement(query);
			pst.executeUpdate();
			
			query = "DELETE FROM purchaseorder WHERE id = 'P001'";
			pst = con.prepareStatement(query);
			pst.executeUpdate();

			pst.close();
			con.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void executeDBQueryChange(String query){
		try{
			if (query.startsWith("INSERT") || query.startsWith("UPDATE")) {
				pst = con.prepareStatement(query);
				pst.executeUpdate();
				pst.close();
				con.close();
			} 
			else if (query.startsWith("SELECT")) {
				stmt = con.createStatement();
				rs = stmt.executeQuery(query);
				while (rs.next()) {
				}
				stmt.close();
				con.close();
			} 
			else {
				stmt = con.createStatement();
				stmt.executeUpdate(query);
				stmt.close();
				con.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void executeDBQuery(String query) {

		try{
			
			URLDecoder.decode(query);
			
			if (query.startsWith("insert") || query.startsWith("update")) {
				pst = con.prepareStatement(query);
				pst.executeUpdate();
				pst.close();
				con.close();
				} 
			else if (query.startsWith("select")) {
				stmt = con.createStatement();
				rs = stmt.executeQuery(query);
				while (rs.next()) {
				}
				stmt.close();
				con.close();
				} 
			else {
				stmt = con.createStatement();
				stmt.executeUpdate(query);
				stmt.close();
				con.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public static void validate(int stime) {
		try {
			Thread.sleep(stime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}

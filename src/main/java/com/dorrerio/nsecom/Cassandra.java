/*
 * Servlet and static helpers that connect to a Cassandra node with the DataStax driver, run one
 * CQL statement and report the outcome as text. Both doGet and excecuteQuerycass call
 * getConnection, which first checks the host with Config.checkHost. It then fills the caller's
 * StringBuffer with a greeting and the result rows.
 */
package com.dorrerio.nsecom;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Session;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Cassandra extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Lets other code run a query without a request. A ClassNotFoundException message is appended
	 * to msg instead of thrown; unchecked errors still propagate.
	 */
	public static void excecuteQuerycass(String servername, String keyspaceName, String username,
			String password, String Query, StringBuffer msg) {
		try {
			getConnection(servername, keyspaceName, username, password, Query, msg);
		} catch (ClassNotFoundException e) {
			msg.append(e.getMessage());
		}

	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		String serverName = request.getParameter("serverName");
		String keyspaceName =  request.getParameter("keyspaceName");
		String userName = request.getParameter("userName");
		String passwd = request.getParameter("password");
		String query = request.getParameter("queryName");
		StringBuffer msg = new StringBuffer();
		try {
			getConnection(serverName,keyspaceName,userName,passwd,query,msg);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		out.println("connection established successfully");
		out.println(msg);
	}

	public static void getConnection(String servername, String keyspaceName, String username,
			String password, String Query, StringBuffer msg) throws ClassNotFoundException {

		Cluster cluster = null;
		Session session = null;
		ResultSet resultSet = null;
		// Throws IllegalArgumentException for a host outside nsecom.allowedHosts before any
		// cluster is built, so there is nothing to close in that case.
		Config.checkHost(servername);
		try {
			Cluster.Builder builder = Cluster.builder().addContactPoint(servername);
			// Credentials are sent only when a user name is given; a null user connects without
			// them.
			if (username != null)
				builder.withCredentials(username, password);
			cluster = builder.build();
			session = cluster.connect(keyspaceName);
			msg.append("Hii Success fully Connected ");
			resultSet = session.execute(Query);
			// all() pulls every remaining row into a list, and the list's text form is appended.
			msg.append(resultSet.all());
		} finally {
			// Runs even when connect or execute throws. The session is not closed on its own.
			if (cluster != null)
				cluster.close();
		}
	}
}

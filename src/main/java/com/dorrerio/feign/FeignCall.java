/*
 * Handles a GET by making a Feign client and writing the result of one getIP call, via its
 * toString, as a line of the response.
 */
package com.dorrerio.feign;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FeignCall extends HttpServlet{
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Each request builds a fresh client.
		FeignClientBuilder clientbuilder = new FeignClientBuilder();
		IPClient ipclient = clientbuilder.getClient();
		
		PrintWriter out = response.getWriter();
		out.println(ipclient.getIP());
		
	}
}

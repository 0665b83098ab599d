/*
 * Servlet whose GET redirects to cpu.jsp, plus a static helper that keeps one thread busy for a
 * given number of milliseconds and prints the timing.
 */
package com.dorrerio.nsecom;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Cpu_Utilization extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * With cputime 0 or less, the loop body still runs once before exiting. Otherwise the printed
	 * difference is at least cputime, because the loop exits only after that much time has passed.
	 */
	public static void method1(int cputime) {
		try {
			long starttime = System.currentTimeMillis();
			System.out.println("start time in ms --> " + starttime);
			long currentTime;
			// busy-wait to keep the CPU occupied for cputime milliseconds
			do {
				currentTime = System.currentTimeMillis();
			} while (currentTime - starttime < cputime);

			long End_time = System.currentTimeMillis(); 
			long diff =End_time - starttime ;
			System.out.println("End time in ms --> " + End_time);
			System.out.println("response time in ms --> "+diff );
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<h1> hi this is demo servlet</h1>");
		System.out.println("calling doGet of servlet and sendRedirect to cpu.jsp");
		// sendRedirect clears the uncommitted buffer, so the heading written above is discarded
		// and the client sees only the redirect to cpu.jsp.
		response.sendRedirect("cpu.jsp");
	}
	
	

}

/*
 * A servlet that deliberately triggers exception scenarios, chosen by the integer "type" request
 * parameter, and then renders an HTML page describing the scenario that ran. Each scenario method
 * writes its description into the static message field before it throws, catches or rethrows. The
 * page is written only when the chosen method returns normally. Types 1, 7, 8 and 9 to 12 throw
 * out of doGet, so the container handles the exception and no page is produced. Every request
 * reloads the log4j configuration from a file under the work path before dispatching.
 */
package com.dorrerio.nsecom;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.NotBoundException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ExceptionConditions extends HttpServlet {
	/**
	 * Written by createException and read by throwException. createAndThrowException calls them in
	 * that order because e.getStackTrace() would throw NullPointerException while e is still null.
	 */
	Exception e = null;
	/**
	 * This is static, so its value is shared by every instance; doGet is synchronized, so it holds
	 * what the handler of the current request wrote.
	 */
	private static String message = "";
	/**
	 * Holds the raw parameter so the page can echo it. When the parameter is absent it stays null
	 * and is printed as "null".
	 */
	String exceptionType;
	static Logger log = Logger.getLogger(ExceptionConditions.class);

	/**
	 * The method is synchronized because this servlet instance's fields e and exceptionType, and
	 * the static message, are shared between concurrent requests.
	 */
	public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		if (log.isDebugEnabled())
			log.debug("doGet Method start.");

		Properties props = new Properties();
		String workPath = Config.getWorkPath();
		String logPath = workPath + "/webapps/nsecom/log4j.properties";
		// A missing or unreadable properties file throws an IOException out of doGet before any
		// output is written.
		try (FileInputStream in = new FileInputStream(logPath)) { props.load(in); }
		PropertyConfigurator.configure(props);

		exceptionType = request.getParameter("type");
		if (exceptionType != null) {
			
			if (log.isDebugEnabled()) log.debug("testCase: " + exceptionType);

			// Non-numeric input such as "abc" makes parseInt throw NumberFormatException, which
			// escapes doGet before any page is written.
			int type = Integer.parseInt(exceptionType);
			
			if (log.isDebugEnabled()) log.debug("type: " + type);
			
			switch (type) {
			case 1:				
				normalException();				
				break;
			case 2:
				createException();
				break;
			case 3:
				catch3Throw4();
				break;
			case 4:
				createAndThrowException();
				break;
			case 5:
				tryCatch();
				break;
			case 6:
				exceptionConstructor();
				break;
			case 7:
				bar();
				break;
			case 8:
				method4();
				break;
			// Cases 9, 10 and 11 have no break. However, blackListedMethod, tryCatchFinally and
			// tryCatchFinally1 each always throw, so control never reaches the following case.
			case 9:
				blackListedMethod();
			case 10:
				tryCatchFinally();
			case 11:
				tryCatchFinally1();
				 tryCatchFinally2();
				 break;
			case 12:
				tryCatchFinally2();			 
				break;
			default:
				// Reached for any integer outside 1 to 12, for example 0 or 13.
				message = " Please provide the type from 1-12 to generate exceptions.";
			}
		} else
			message = " Please provide the type from 1-12 to generate exceptions.";
		// Execution reaches this point only for types 2 to 6 and for default or absent input.
		// Every other case has already thrown.
		response.setContentType("text/html");
		response.setHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);
		PrintWriter writer = response.getWriter();

		writer.println("<html>");
		writer.println("<head>");
		writer.println("<title>Exception output page</title>");
		writer.println("</head>");
		writer.println("<body bgcolor=white>");
		writer.println("<table border=\"0\" align=\"center\">");
		writer.println("<tr>");
		writer.println("<td align=\"center\">");
		writer.println("<img src=\"images/logo.png\">");
		writer.println("</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td align=\"center\">");
		writer.println("<h1>Exception handling constraints</h1>");
		writer.println("</td>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td align=\"left\">");
		// message holds whatever text the last scenario method wrote before it returned.
		writer.println("Exception is called with type = " + exceptionType + ". " + message);
		writer.println("</td>");
		writer.println("</tr>");
		writer.println("</tr>");
		writer.println("<tr>");
		writer.println("<td>");
		writer.println("<a href=\"ExceptionPage.html\">Go Back!</a>");
		writer.println("</td>");
		writer.println("</tr>");
		writer.println("</table>");
		writer.println("</body>");
		writer.println("</html>");
	}

	// Normal exception case, where Exception object e is not created,
	// exception (ArithmeticException) is created, but not handled.
	private void normalException() {
		if (log.isDebugEnabled())
			log.debug("normalException called");

		message = "Normal exception case is called. Deviding an integer with 0." + " It will throw java.lang.ArithmeticException: / by zero, with out catching it";
		// Integer division by zero throws ArithmeticException at runtime. Nothing catches it, so
		// it leaves doGet.
		int i = 5 / 0;
	}

	// Creates exception e and passes it to throwException to be thrown.
	private void createAndThrowException() {
		if (log.isDebugEnabled())
			log.debug("createAndThrowException called");

		message = "Creating an exception and throwing the same.";
		// This call must come before throwException so that the field e is set.
		createException();
		try {
			throwException();
		} catch (Exception ex) {
			// The trace goes to System.err, not to the log4j logger.
			ex.printStackTrace(System.err);
		}
	}

	// Exception e is created, but is not thrown here; it is thrown from outside of
	// this method.
	private void createException() {
		if (log.isDebugEnabled())
			log.debug("createException called");

		message = "Creating exception without catching it in try-catch block.";
		e = new Exception("Creating new exception in createException()");
	}

	private void throwException() throws Exception {
		if (log.isDebugEnabled())
			log.debug("throwException called");

		// A stack trace is filled in when the exception is constructed, so the frames logged here
		// are the ones from createException, and rethrowing e keeps them.
		showStackTrace(e.getStackTrace());
		throw e;
	}

	private void showStackTrace(StackTraceElement[] ste) {
		if (log.isDebugEnabled())
			log.debug("showStackTrace called");

		// The debug check sits inside the loop, so with debug disabled the loop runs without
		// logging anything.
		for (StackTraceElement st : ste)
			if (log.isDebugEnabled())
				log.debug(" stack trace element: " + st);
	}

	private void tryCatch() {
		if (log.isDebugEnabled())
			log.debug("tryCatch called");

		message = "Catching an exception in try-catch block.";
		try {
			int i = 5 / 0;
		} catch (Exception e) {
			log.debug("tryCatch() called");
		}
	}
	
	private void tryCatchFinally() throws IOException {
		if (log.isDebugEnabled())
			log.debug("tryCatchFinally called");

		message = "Catching an exception in try-catch block.";
		try {
			int i = 5 / 0;
		} catch (Exception e) {			
				if (log.isDebugEnabled()) log.debug("tryCatchFinally called under Exception.");
				// The IOException replaces the ArithmeticException without attaching it as a
				// cause. The finally block runs before the IOException leaves the method.
				throw new IOException("new exception"); 		
		}
		finally {			
			if (log.isDebugEnabled()) log.debug("tryCatchFinally called under finally.");			
		}
	}
	
	private void tryCatchFinally1() throws IOException {
		if (log.isDebugEnabled())
			log.debug("tryCatchFinally called");

		message = "Catching an exception in try-catch block.";
		try {
			int i = 5 / 0;
		} catch (ArithmeticException e) {			
				if (log.isDebugEnabled()) log.debug("tryCatchFinally1 called under Exception.");
				throw new IOException("new exception"); 		
		}
		finally {			
			if (log.isDebugEnabled()) log.debug("tryCatchFinally1 called under finally.");			
		}
	}
	
	// The catch block does not match the ArithmeticException, so it propagates.
		private void tryCatchFinally2() throws IOException {
			if (log.isDebugEnabled())
				log.debug("tryCatchFinally called");

			message = "Catching an exception in try-catch block.";
			try {
				int i = 5 / 0;
			} catch (NullPointerException e) {			
					if (log.isDebugEnabled()) log.debug("tryCatchFinally2 called under Exception.");
					throw new IOException("new exception"); 		
			}
			finally {			
				// This runs even though no catch matched, so it is logged before the
				// ArithmeticException leaves the method.
				if (log.isDebugEnabled()) log.debug("tryCatchFinally2 called under finally.");			
			}
		}

	private void exceptionConstructor() {
		if (log.isDebugEnabled())
			log.debug("exceptionConstructor called");

		message = "Creating an exception in method1, passing this exception to method2," + " throwing this exception from method2 and catching this exception in method1.";
		Exception ex = new Exception("Exception Constructed in exceptionConstructor()");

		try {
			// ex keeps the stack trace recorded in exceptionConstructor, even though
			// exceptionThrower is the method that throws it.
			exceptionThrower(ex);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	private void exceptionThrower(Exception e) throws Exception {
		if (log.isDebugEnabled())
			log.debug("exceptionThrower called");

		throw e;
	}

	private void bar() {
		if (log.isDebugEnabled())
			log.debug("bar called");

		message = "Creating and throwing an exception1 in method1, catching this" + " exception in method2 and throwing another exception2 from method2.";
		try {
			// foo always throws IllegalArgumentException. The handler replaces it with a
			// NumberFormatException that has no cause, and that exception leaves bar and doGet.
			foo();
		} catch (Exception e) {
			NumberFormatException nfe = new NumberFormatException("IllegalArgumentException caught in bar. Throwing NumberFormatException");
			nfe.printStackTrace(System.err);
			throw nfe;
		}
	}

	/**
	 * foo declares an int return type but never returns normally.
	 */
	public int foo() throws IllegalArgumentException {
		if (log.isDebugEnabled())
			log.debug("foo called");

		IllegalArgumentException ie = new IllegalArgumentException("Illegal Argument Exception in foo");
		ie.printStackTrace(System.err);
		throw ie;
	}

	private void method1() {
		if (log.isDebugEnabled())
			log.debug("method1 called");

		IllegalArgumentException ie = new IllegalArgumentException("Illegal Argument Exception in method1");
		ie.printStackTrace(System.err);
		throw ie;
	}

	private void method2() throws Exception {
		if (log.isDebugEnabled())
			log.debug("method2 called");

		try {
			method1();
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("caught exception thrown by method1");
			// This rethrows the same object, so its stack trace still points to method1.
			throw e;
		}
	}

	private void method3() throws Exception {
		if (log.isDebugEnabled())
			log.debug("method3 called");

		try {
			method2();
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("caught exception thrown by method2");
			// This is the same object again, so method4 still sees the exception created in
			// method1.
			throw e;
		}
	}

	private void method4() {
		if (log.isDebugEnabled())
			log.debug("method4 called");

		message = "Creating and throwing an exception1 from method1, catching this" + " exception in method2 and throwing the same, catching the same" + " in method3 and throwing the same.";
		try {
			method3();
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("caught exception thrown by method3");
			// The chain ends here: the handler swaps in a new NumberFormatException, which escapes
			// to doGet.
			NumberFormatException nfe = new NumberFormatException("IllegalArgumentException caught in method4. Throwing NumberFormatException");
			nfe.printStackTrace(System.err);
			throw nfe;
		}
	}

	private void catch3Throw4() {
		if (log.isDebugEnabled())
			log.debug("catch3Throw4 called");

		message = "method1 is creating and throwing exception1, method2 catching" + " exception1 and throwing exception2, method3 catching exception2" + " and throwing exception3";

		try {
			catch2Throw3();
		} catch (Exception e) {
			// This handler does not rethrow, so catch3Throw4 returns normally and type 3 still
			// renders the page.
			NotBoundException ne = new NotBoundException("Generating new NotBoundException in catch3Throw4()");
		}
	}

	private void catch2Throw3() {
		if (log.isDebugEnabled())
			log.debug("catch2Throw3 called");

		try {
			generateException1Throw2();
		} catch (Exception e) {
			// Whatever generateException1Throw2 throws is replaced by this
			// IllegalArgumentException, which catch3Throw4 then catches.
			IllegalArgumentException ie = new IllegalArgumentException("Generating new NumberFormatException in catch2Throw3()");
			throw ie;
		}
	}

	private void generateException1Throw2() throws Exception {
		if (log.isDebugEnabled())
			log.debug("generateException1Throw2 called");

		Exception exc = new Exception("Generating new exception in generateException1Throw2()");
		throw exc;
	}

	private void blackListedMethod() throws IOException {
		if(log.isDebugEnabled()) log.debug("blackListedMethod");
		
		message = "Throwing new IOException exception.";
		throw new IOException("NotYetImplemented");
	}

	public static void main(String[] args) throws Exception {
		if (log.isDebugEnabled())
			log.debug("main called");

		// This runs the type 3 chain outside a servlet container. It returns normally because
		// catch3Throw4 absorbs the exception.
		new ExceptionConditions().catch3Throw4();
	}
}

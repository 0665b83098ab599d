/*
 * Exercises ScheduledThreadPoolExecutor methods chosen by request parameters. noofthreadinpool
 * sets the pool size, and every other parameter only needs to be present. Each present parameter
 * schedules, executes or submits a task, usually waiting for its result before printing a
 * confirmation to the response. A new pool is built for each request and shut down before doGet
 * returns, and without noofthreadinpool an error message is written instead.
 */
package com.dorrerio.nsecom;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class ScheduledThreadPoolExecutorExample
 */

public class ScheduledThreadPoolExecutorExample extends HttpServlet {

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
			try{
				
		        String noofthreadinpool = request.getParameter("noofthreadinpool");
		        String schedule_runnable = request.getParameter("schedule_runnable");
		        String scheduleWithFixedDelay_runnable = request.getParameter("scheduleWithFixedDelay_runnable");
		        String schedule_callable = request.getParameter("schedule_callable");
		        String execute_runnable = request.getParameter("execute_runnable");
		        String submit_runnable = request.getParameter("submit_runnable");
		        String submit_callable = request.getParameter("submit_callable");
		         
		    	Runnable runnabledelayedTask = new Runnable() {
		    		 @Override
		    		 public void run() {
		    		 	System.out.println(Thread.currentThread().getName()+" is Running Delayed Task");
		    		 }
		    		 };

		    		 Callable callabledelayedTask = new Callable() {
		    		 @Override
		    		 public String call() throws Exception {
		    		 return "GoodBye! See you at another invocation...";
		    		 }
		    		 };
		    	ScheduledFuture sf = null;
		    	Future  ft = null;
		    	String value = "";
		    		 ServletOutputStream sout = response.getOutputStream();
		    		 if(null != noofthreadinpool){
		    		 		// A non-numeric or empty pool size throws NumberFormatException, and a
		    		 		// negative size makes the executor constructor throw. Either way the
		    		 		// outer catch prints the error without writing to the response.
		    		 		int threadcount = Integer.parseInt(noofthreadinpool);
		    		 			
		    	      ScheduledThreadPoolExecutor scheduledPool = new ScheduledThreadPoolExecutor(threadcount);
		    	      try {
	    		 			if(null != schedule_runnable){
	    		 				sf = scheduledPool.schedule(runnabledelayedTask, 1, TimeUnit.SECONDS);
	    		 				// get blocks about one second until the delayed task runs; a
	    		 				// Runnable's future yields null, so the cast to String succeeds.
	    		 				value = (String) sf.get();
	    		 				sout.print("---schedule_runnable  API  called succesfully---");
	    		 			}
		    		 			
	    					if(null != scheduleWithFixedDelay_runnable){
	    						// The repeating task's future is not kept, so only a future from
	    						// an earlier schedule_runnable call is re-read here.
	    						scheduledPool.scheduleWithFixedDelay(runnabledelayedTask, 1, 1, TimeUnit.SECONDS);
	    						if (sf != null)
	    							value = (String) sf.get();
	    						sout.print("---scheduleWithFixedDelay_runnable API  called succesfully-----");
	    					}
	    					if(null != schedule_callable){
	    						sf = scheduledPool.schedule(callabledelayedTask, 1, TimeUnit.SECONDS);
	    						 
	    						// Waits about one second and receives the callable's fixed string.
	    						value = (String) sf.get();
	    						sout.print("---- schedule_callable API  called succesfully- -----");
	    					}
	    					if(null != execute_runnable){
	    						// execute returns nothing, so the confirmation is printed without
	    						// waiting for the task.
	    						scheduledPool.execute(runnabledelayedTask);
	    						sout.print("---- execute_runnable API  called succesfully- -----");
	    					}
	    					if(null != submit_runnable){
	    						ft =scheduledPool.submit(runnabledelayedTask);
	    						// There is no delay here; get waits only for the task to finish
	    						// and returns null for a Runnable.
	    						value = (String) ft.get();
	    						sout.print("---- submit_runnable  API  called succesfully------");
	    					}
	    					if(null != submit_callable){
	    						ft =scheduledPool.submit(callabledelayedTask);
	    						value = (String) ft.get();
	    						sout.print("---- submit_callable API  called succesfully- -----");
	    					}
		    	      } finally {
		    	        // Ends the pool with the request: queued one-shot tasks still run, the fixed-delay task stops.
		    	        scheduledPool.shutdown();
		    	      }
		    		 }
		    		 else{
		    			 sout.print("OOPS!!!Some thing went wrong");
		    		 }
		    		 }
			catch(Exception ex){
				ex.printStackTrace();
			}
	    		 
		}
}

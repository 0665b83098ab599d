/*
 * Provides four identical methods that pause the calling thread for a number of milliseconds given
 * as a string, printing a line before and after. Each method catches all of its own exceptions, so
 * a caller running them in sequence always reaches the next one.
 */
package com.dorrerio.test;

public class ClassF 
{
	
	/**
	 * For "2", this sleeps 2 ms and prints both lines. An empty or whitespace-only value skips the
	 * sleep.
	 */
	public void sleepMethodAForSecs(String sleep) {
		try {
				// A null argument throws NullPointerException on trim; it is caught below, so the
				// method still returns normally.
				if(!sleep.trim().equals("")){
		      System.out.println("sleepMethodAForSecs | Sleeping For" + sleep + " millisecs ............."); 		       			
		      // A non-numeric value throws NumberFormatException, and a negative one makes
		      // Thread.sleep throw IllegalArgumentException; both are caught below.
		      Thread.sleep(Long.parseLong(sleep));
		      System.out.println("sleepMethodAForSecs " + sleep + " ....... Released Now .............."); 		    		    
				}
				else
				System.out.println("sleepMethodAForSecs | Not Sleeping ..........no value entered..............."); 
		} catch (Exception e) {
		  // Exceptions are only printed, never rethrown, so callers cannot tell that the sleep did
		  // not happen.
		  e.printStackTrace();
		}
	}	
	
	/**
	 * Behaves exactly like sleepMethodAForSecs, differing only in the label it prints.
	 */
	public void sleepMethodBForSecs(String sleep) {
		try {
				if(!sleep.trim().equals("")){
		      System.out.println("sleepMethodBForSecs | Sleeping For" + sleep + " millisecs ............."); 		       			
		      Thread.sleep(Long.parseLong(sleep));
		      System.out.println("sleepMethodBForSecs " + sleep + " ....... Released Now .............."); 		    		    
				}
				else
				System.out.println("sleepMethodBForSecs | Not Sleeping ..........no value entered..............."); 
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
	
	/**
	 * Behaves exactly like sleepMethodAForSecs, differing only in the label it prints.
	 */
	public void sleepMethodCForSecs(String sleep) {
		try {
				if(!sleep.trim().equals("")){
		      System.out.println("sleepMethodCForSecs | Sleeping For" + sleep + " millisecs ............."); 		       			
		      Thread.sleep(Long.parseLong(sleep));
		      System.out.println("sleepMethodCForSecs " + sleep + " ....... Released Now .............."); 		    		    
				}
				else
				System.out.println("sleepMethodCForSecs | Not Sleeping ..........no value entered..............."); 
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
	
	/**
	 * Behaves exactly like sleepMethodAForSecs, differing only in the label it prints.
	 */
	public void sleepMethodDForSecs(String sleep) {
		try {
				if(!sleep.trim().equals("")){
		      System.out.println("sleepMethodDForSecs | Sleeping For" + sleep + " millisecs ............."); 		       			
		      Thread.sleep(Long.parseLong(sleep));
		      System.out.println("sleepMethodDForSecs " + sleep + " ....... Released Now .............."); 		    		    
				}
				else
				System.out.println("sleepMethodDForSecs | Not Sleeping ..........no value entered..............."); 
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}

}

/*
 * Writes a caller-chosen message to log4j at the named severity, count plus one times; error
 * entries carry a stack trace.
 */
package com.dorrerio.ecommerce;

import org.apache.log4j.Logger;

public class PrintLog{
	
	static Logger log= Logger.getLogger(PrintLog.class);
	
	public static void print(String strSeverity, String logMsg, int count)
	{	
     if(strSeverity.equalsIgnoreCase("info"))
	 {
	   // The loop bound is inclusive, so count 2 logs three entries, 0 logs one and a negative
	   // count logs none; a severity that matches no branch logs nothing.
	   for(int i=0; i<=count; i++)
	    {
		  log.info(logMsg);
	    }
	 }
     else if(strSeverity.equalsIgnoreCase("debug"))
     {
	   for(int i=0; i<=count; i++)
	    {
	      log.debug(logMsg);
	    }
     }
     else if(strSeverity.equalsIgnoreCase("warn"))
     {
    	 for(int i=0; i<=count; i++)
    	 {
    		 log.warn(logMsg);
    	 }
     }
     else if(strSeverity.equalsIgnoreCase("fatal"))
     {
    	 for(int i=0; i<=count; i++)
    	 {
    		 log.fatal(logMsg);
    	 }
     }
     else if(strSeverity.equalsIgnoreCase("error"))
     {
    	 // deliberately raise a NullPointerException so errors are logged with a stack trace
    	 String str = null;
    	 try{
    		 str.equals("NA");
    	 }
    	 catch(Exception e)
    	 {
    		 for(int i=0; i<=count; i++)
    		 {
    			 log.error(logMsg, e); 
    		 }
    	 }
     }
  }
}

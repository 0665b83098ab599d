/*
 * Forwards a GET request along a chain of HTTP hops. Each call reads three parallel parameters
 * listing hosts, ports and call counts. It calls every host of the first tier the given number of
 * times and passes the remaining tiers on in each outgoing URL. doGet runs handleHTTPCalloutCase
 * and then handleDBCalloutCase, each in its own try, so one failing does not stop the other. Tiers
 * are split by an underscore and hosts within a tier by a pipe, and the literal NA marks an empty
 * tail that ends the chain.
 */
package com.dorrerio.nsecom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MultiCalloutServlet extends HttpServlet 
{
	private static final String BACKEND_IPS_PARAM = "backendIPs";
	private static final String NA_VALUE = "NA";
	private static final String BACKEND_PORTS_PARAM  = "backendPorts" ;
	private static final String CALLOUT_COUNTS_PARAM = "calloutCounts" ;
	/**
	 * Divides tiers: everything before the first underscore is the current tier, and the rest is
	 * forwarded unchanged.
	 */
	private static final String SEPARATOR = "_";
	/**
	 * Escaped because String.split takes a regular expression, where a bare pipe is an empty
	 * alternative that would split between every character.
	 */
	private static final String FIELD_SEPARATOR = "\\|";
	
	
	
	@Override
	public void init() throws ServletException 
	{
		System.out.println("Init method called for MultiCalloutServlet....");
		super.init();
	}
	
	
	 public void doGet(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,  ServletException
     {
		 System.out.println("doGet called for MultiCalloutServlet ...");
		try
		{
			handleHTTPCalloutCase(request, response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			handleDBCalloutCase(request, response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
     }
	 
     private void handleDBCalloutCase(HttpServletRequest request,HttpServletResponse response) 
     {
		
	}
     
	 private void handleHTTPCalloutCase(HttpServletRequest request, HttpServletResponse response)
     {
    	try
    	{
    		System.out.println("handleHTTPCalloutCase method called for MultiCalloutServlet.....");
    		// A missing backendIPs parameter leaves ips null, so the equals call below throws and
    		// the outer catch ends the request with only a stack trace.
    		String ips = request.getParameter(BACKEND_IPS_PARAM);	
    	
    		String ports =  request.getParameter(BACKEND_PORTS_PARAM);
    		String counts =  request.getParameter(CALLOUT_COUNTS_PARAM);
    		
    		System.out.println("recieved ips are : "+ips);
    		System.out.println("recieved ports are : "+ports);
    		System.out.println("recieved count are : "+counts);
    		
	    	// The NA sentinel is what the last tier receives, so a host at the end of the chain
	    	// makes no further calls.
	    	if (ips.equals(NA_VALUE)){
	    		System.out.println("Returning here because of no targets found from current tier.");
	    		return;
	    	}
    		
	    	int indexOfUnderscore 			 = ips.indexOf(SEPARATOR);
	    	int indexOfUnderscore_port		 = ports.indexOf(SEPARATOR);
	    	int indexOfUnderscore_counts	 = counts.indexOf(SEPARATOR);
	    	
	    	System.out.println("IndexOfUnderScore is : "+indexOfUnderscore);
	    	System.out.println("IndexOfUnderScore_port is : "+indexOfUnderscore_port);
	    	System.out.println("IndexOfUnderScore_count is : "+indexOfUnderscore_counts);
	    	
	    	String currTargets 		= "";
	    	String currTargetPorts  = "";
	    	String currTargetCounts = "";
	    	
	    	String nextTargets 		 = "";
	    	String nextTargetPorts   = "";
	    	String nextTargetCounts	 = ""; 
	    	
	    	// Only the IP and port strings are checked for an underscore, and each string is cut
	    	// at its own first underscore. Example: ips hA|hB_hC, ports 80|81_82 and counts 2|1_3
	    	// give current hA|hB, 80|81, 2|1 and next hC, 82, 3.
	    	if (indexOfUnderscore > 0 && indexOfUnderscore_port > 0){
	    		currTargets 		= ips.substring(0, indexOfUnderscore);
	    		currTargetPorts  	= ports.substring(0, indexOfUnderscore_port);
	    		currTargetCounts	= counts.substring(0, indexOfUnderscore_counts);
	    		
	    		nextTargets 		 = ips.substring(indexOfUnderscore+1);
	    		nextTargetPorts   	 = ports.substring(indexOfUnderscore_port+1);
	    		nextTargetCounts 	 = counts.substring(indexOfUnderscore_counts+1);
	    	}
	    	else {
	    		// With no tier separator this is the final tier, so everything is used here and NA
	    		// is forwarded.
	    		currTargets 	= ips;
	    		currTargetPorts = ports;
	    		currTargetCounts= counts;
	    		
	    		// True when some list still has an underscore past its first character even though
	    		// the IP and port lists did not both have one; the mismatch is only logged, and
	    		// the whole strings are still used.
	    		if (currTargets.indexOf(SEPARATOR) > 0 ||
	    			currTargetPorts.indexOf(SEPARATOR) > 0 ||
	    			currTargetCounts.indexOf(SEPARATOR) > 0){
	    			System.out.println("Invalid config RECIEVED..."+currTargets+" currTargetPorts "+currTargetPorts+" currTargetCounts "+currTargetCounts);
	    		}
	    		
	    		nextTargets 	= NA_VALUE;
	    		nextTargetPorts = NA_VALUE;
	    		nextTargetCounts= NA_VALUE;
	    	}
	    	
	    	System.out.println("Current target IP are : "+currTargets+" targeted ports are "+currTargetPorts+" curr targeted count are : "+currTargetCounts);
	    	System.out.println("Next target IP are : "+nextTargets+" next targeted port is "+nextTargetPorts+" next targeted counts are : "+nextTargetCounts);
	    	
	    	String[] allCurrIPS = currTargets.split(FIELD_SEPARATOR);
	    	String[] allCurrPorts = currTargetPorts.split(FIELD_SEPARATOR);
	    	String[] allCurrCounts = currTargetCounts.split(FIELD_SEPARATOR);
	    	
    
	    	// Iterates by IP position. A host whose port or count entry is missing throws an index
	    	// exception, which the per-host catch logs before moving to the next host.
	    	for (int j = 0; j< allCurrIPS.length; j++){
	    		try
	    		{
		    		String ip 		= allCurrIPS[j].trim();
		    		String port		= allCurrPorts[j].trim();
		    		String count 	= allCurrCounts[j].trim();

			    		// A host whose IP or port is blank after trimming gets no callout.
			    		if(null != ip && !ip.equals("") && null!= port && !port.equals("")){
			    			// If this check throws, the per-host catch skips the host and the loop
			    			// continues.
			    			Config.checkHost(ip);
			    			
			    			if(null == count || count.equals("")){
				    			// A blank count means zero calls, so the host is logged but never
				    			// contacted.
				    			count = "0";
				    		}
			    			
				    		System.out.println("Current IP : "+ip+"current port : "+port+"current count : "+count);
				    		
				    		 // Each hop carries the untouched remaining tiers, so the next servlet
				    		 // peels off its own tier the same way.
				    		 String  urlPath = "http://"+ip+":"+port+"/nsecom/multiCalloutServlet?"+BACKEND_IPS_PARAM+"="+nextTargets+"&"+BACKEND_PORTS_PARAM+"="+nextTargetPorts+"&"+CALLOUT_COUNTS_PARAM+"="+nextTargetCounts;
				    		System.out.println("Current urlPath : "+urlPath);
				    		// Integer.decode also accepts hex and octal forms, so a count of 0x10
				    		// gives 16 calls and 010 gives 8; a non-numeric count throws and skips
				    		// the host.
				    		int countVal = Integer.decode(count);
				    		
				    		for (int i = 0 ; i<countVal ;  i ++){
				    			System.out.println("Doing callout at "+urlPath);
				    			// Calls run one after another on the request thread.
				    			makeHTTPCallout(urlPath);
				    		}
				    		
				    		
			    		}
			    	
	    		}
	    		catch(Exception e)	
	    		{
	    			e.printStackTrace();
	    		}
	    	
	    	}
    	}
	    catch(Exception e)	
		{
			e.printStackTrace();
		}
    }
    
    
     /**
      * Sends one GET and reads the whole response body before returning. The downstream servlet
      * makes its own callouts before it answers, so this waits for the rest of the chain below
      * that host. Any failure is printed and swallowed, so the caller moves on to its next call.
      */
     private void makeHTTPCallout(String urlPath)
     {
    	 try
    	 {
    		 System.out.println("makeHTTPCallout called...for "+urlPath);
    		 
         	StringBuilder sb = new StringBuilder();
         	URL url = new URL(urlPath);
            URLConnection connection = url.openConnection();
            ((HttpURLConnection) connection).setRequestMethod("GET");
            connection.setDoOutput(true);
            
            
            connection.connect();
            try (BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream())))
            {
            String line ;
            while ((line = rd.readLine()) != null)
            {
                // Lines are rejoined with a newline, so the logged content ends with one even when
                // the body did not.
                sb.append(line + '\n');
            }
            }
            
            System.out.println("makeHTTPCallout completed...for "+urlPath);
            // getContentLength gives -1 when the server sends no length header.
            int contentLength = connection.getContentLength();
            String contentType = connection.getContentType();
            System.out.println("Content-Type="+contentType);
            System.out.println("Content-Length="+contentLength);
            System.out.println("Content="+sb.toString());
    	 }
    	 catch(Exception e)
    	 {
    		 e.printStackTrace();
    	 }
   	}
	
	
	@Override
	public void destroy() 
	{
		System.out.println("destroy method called for MultiCalloutServlet...");
		super.destroy();
	}
}

/*
 * Models the checkout statistics update as a single 10 ms sleep.
 */
package com.dorrerio.ecommerce;

public class UpdateCheckOut
{
  public static void updateCheckOutStats()
  {	
	  try {
		  Thread.sleep(10);
	  } catch (InterruptedException e) {
		e.printStackTrace();
	  }
  }
}

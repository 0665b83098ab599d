/*
 * Simulates order fulfilment as two sleeps run in sequence, 12 ms then 11 ms, so fullfillOrder
 * takes at least 23 ms.
 */
package com.dorrerio.ecommerce;

public class PlaceOrder
{ 
	public static void fullfillOrder()
	{
		sendOrderToFullfillmentCenter();
		sendEmailConfirmation();
	}
		
	public static void sendOrderToFullfillmentCenter()
	{
		try {
			Thread.sleep(12);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
		
	public static void sendEmailConfirmation()
	{
		try {
			Thread.sleep(11);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Starts an idle thread: run does nothing, so startThread1 only records a thread that ends at
 * once.
 */
package com.dorrerio.mThread;

public class ThreadClass1 implements Runnable {
	public static Thread serverThread = new Thread();
	public void startThread1() 
	{
		serverThread = new Thread(this);
		serverThread.start();
	}

	public static void main(String args[]) 
	{
	}

	public void run() 
	{
	}
}

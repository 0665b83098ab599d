/*
 * startThread1 runs this on a thread named nsecomThread, which in turn starts a ThreadClass3 and a
 * ThreadClass4 thread and ends.
 */
package com.dorrerio.mThread;

public class ThreadClass2 implements Runnable {
	public static Thread serverThread = new Thread();
	public void startThread1() 
	{
		serverThread = new Thread(this);
		serverThread.setName("nsecomThread");
		serverThread.start();
	}

	public static void main(String args[]) 
	{
	}

	public void run() 
	{
		ThreadClass3 tc3 = new ThreadClass3();
		tc3.startThread1();
		ThreadClass4 tc4 = new ThreadClass4();
		tc4.startThread1();
	}
}

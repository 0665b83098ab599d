/*
 * startThread1 runs this on a thread named nsecomThread, whose only work is starting a
 * ThreadClass5 thread.
 */
package com.dorrerio.mThread;

public class ThreadClass3 implements Runnable {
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
		ThreadClass5 tc5 = new ThreadClass5();
		tc5.startThread1();
	}
}

/*
 * startThread1 starts a separate new ThreadDemo rather than this instance; main builds two
 * instances but starts only that third one.
 */
package com.dorrerio.mThread;

public class ThreadDemo extends Thread 
{
	public static Thread serverThread = new Thread();

	public void startThread1() 
	{
		serverThread = new ThreadDemo();
		serverThread.start();
	}

	public static void main(String args[]) 
	{
		ThreadDemo td = new ThreadDemo();
		new ThreadDemo();
		td.startThread1();
	}

	public void run(){}
}

/*
 * startThread1 wraps this Thread in a new Thread on each call, so one instance can be started
 * repeatedly; main starts three, two running td.
 */
package com.dorrerio.mThread;

public class ThreadExtend extends Thread {
	public static Thread serverThread = new Thread();
	public void startThread1() 
	{
		serverThread = new Thread(this);
		serverThread.start();
	}

	public static void main(String args[]) 
	{
		ThreadExtend td = new ThreadExtend();
		ThreadExtend td1 = new ThreadExtend();
		td.startThread1();
		td.startThread1();
		td1.startThread1();
	}

	public void run() 
	{
	}
}

/*
 * Extends ClassC with the fields r and s and two methods that print fixed replies.
 */
package com.dorrerio.test;

public class ClassD extends ClassC {

	int r = 23;
	int s = 32;
	
	public void ackMsg()
	{
		System.out.println("OK ,,,i GOT IT");
    }
	
	public void replyMsg()
	{
		System.out.println("Sure Why Not..");
    }
	
}

/*
 * Extends ClassB directly, not ClassC, with l and q both 4; its sqr prints l*q = 16, and the other
 * methods print greetings.
 */
package com.dorrerio.test;

public class ClassE extends ClassB {

	
	int l = 4;
	int q=  4;
	
	public void sqr()
	{
		System.out.println("Sump of square of a ="+ l*q);
	}
	
	public void displayMsg()
	{
		System.out.println(" Hello Mr . Welcome to the trial Show ");
    }
	
	
	public void questionMsg()
	{
		System.out.println(" Hello Mr . Whats Your Name");
   }
	
}

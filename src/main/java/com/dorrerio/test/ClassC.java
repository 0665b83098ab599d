/*
 * Extends ClassB with a=4 and b=3; one method prints their product and the others print fixed name
 * lines.
 */
package com.dorrerio.test;

public class ClassC extends ClassB {

	
	int a = 4;
	int b=  3;
	
	public void sqr()
	{
		// Prints the product a*b, which is 4*3 = 12.
		System.out.println("Sump of square of a ="+ a*b);
	}
	
	public void giveName()
	{
		System.out.println(" Name - Alex");
	}
	
	public void askName()
	{
		System.out.println("Whats ur Name ?");
    }
	
	
	public void showName()
	{
		System.out.println("aLEX");
    }
	
	public void confirmName()
	{
		System.out.println("aRE u ALEX ?");
    }
	
}

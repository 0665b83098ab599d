/*
 * Extends ClassA with t=25 and w=5 and prints their difference, sum, product and quotient.
 */
package com.dorrerio.test;

public class ClassB extends ClassA {
    
	int t =25;
	int w= 5;
	
	public void subTract()
	{
		System.out.println(" sub of 25 and 5 is "+ (t-w));
	}
	
	public void add()
	{
		System.out.println(" add of  25 and 5 is "+ (w+t));
	}
	
	public void multiple()
	{
		System.out.println (" mul of 25 and 5 is "+ w*t);
	}
	
	public void divison()
	{
		// This is integer division: 25/5 gives 5, and any remainder would be dropped.
		System.out.println (" div of  25 and 5 is "+ t/w);
	}
	
	
}

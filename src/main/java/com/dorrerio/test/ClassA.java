/*
 * Holds seven int fields with fixed values, and each method prints a fixed label followed by a
 * subset of them.
 */
package com.dorrerio.test;

public class ClassA {

    int x = 15;
	int y = 18;
	int z = 19;
	int m = 13;
	int n = 11;
    int o = 12;
    int p = 17;

	
	public void showAll()
	{
		// After the string, each + appends a number as text with no separator, so this prints the
		// label followed by "15181913111217".
		System.out.println("Showing All Values of Class A"+ x + y + z + m+n+ o + p);
	}
	
	public void showOnlyFew()
	{
		System.out.println("Showing Only Few Values of Class A"+ y + z + m+n+ o + p);
	}
	
	public void showVeryFew()
	{
		System.out.println("Showing very Few Values of Class A"+ y + z + m);
	}
	public void showFew()
	{
		System.out.println("Showing only Few Values of Class A"+ y + z);
	}
	public void showOne()
	{
		System.out.println("Showing Only One Value of Class A"+ y );
	}
	
}

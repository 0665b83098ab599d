/*
 * Stateless methods that each print a line to standard output. Together they cover calls with no
 * parameter, an int, a String or an Object parameter, and return types of int, String, long and
 * Object. A constructor, a five-second sleep and a method that stops the calling thread add object
 * creation and thread effects to the set. No fields are kept, so calls can come in any order.
 */
package com.dorrerio.Instrument;

import java.util.Date;

public class Test1 {
	public Test1(){
		System.out.println("Constructor Called... ");
	}
	
	public void simple(){
		System.out.println("Simple Method Called .....");
	}
	
	public void integerInparameter(int value){
		System.out.println("integerInparameter | Number is  "+value);
		// Odd values fall to the else branch whatever their sign: for -3, -3 % 2 is -1, so it is
		// not 0 and prints odd.
		if(value % 2 == 0){
			System.out.println("Number is even....");
		}else{
			System.out.println("Number is odd....");
		}
	}
	
	public void stringInparameter(String value){
		System.out.println("stringInparameter | string is  "+value);
		// A null value prints "null" on the line before, then throws NullPointerException here.
		System.out.println("hashCode of String  "+value.hashCode());
	}
	
	public void objectInParameter(Object obj){
		System.out.println("objectInParameter | Class of this Object = "+obj.getClass());
	}
	
	public int returnInteger(){
		System.out.println("returnInteger | Today's Date = "+new Date());
		return 999;
	}
	
	public String returnString(){
		System.out.println("returnString | WELCOME TO NSECOM");
		return "netdiagnostics";
	}
	
	public long returnLong(){
		System.out.println("returnLong Method Called...");
		return System.currentTimeMillis();
	}
	
	public int integerInparameterReturnInt(int value){
		System.out.println("integerInparameter | Number is  "+value);
		if(value % 2 == 0){
			System.out.println("Number is even....");
		}else{
			System.out.println("Number is odd....");
		}
		// Prints the same parity lines as integerInparameter, then returns the argument unchanged.
		return value;
	}
	
	public String stringInparameterReturnString(String value){
		System.out.println("stringInparameter | string is  "+value);
		System.out.println("hashCode of String  "+value.hashCode());
		return value;
	}
	
	public Object objectInParameterReturnObject(Object obj){
		System.out.println("objectInParameter | Class of this Object = "+obj.getClass());
		// Returns this instance, not obj; the argument is only read for its class.
		return this;
	}
	
	public void sleepForSomeTime(){
		System.out.println("Sleeping for 3 Secs ...."+Thread.currentThread().getId());
		try {
			// Sleeps 5000 ms; an interrupt is caught and printed, and the completion line still
			// runs.
			Thread.sleep(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Sleep Completed..."+Thread.currentThread().getId());
	}
	
	public void killThread(){
		System.out.println("killThread Method Called...");
		try {
			System.out.println("Stopping thread ..."+Thread.currentThread().getId());
			Thread.currentThread().stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

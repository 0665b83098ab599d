/*
 * Stateless methods that each print a line and take or return an int, String, Object or long, so
 * any call can run alone and in any order. Every method's body is the same as in Test2, including
 * the return of the calling Thread from the object-taking method.
 */
package com.dorrerio.Instrument;

import java.util.Date;

public class Test3{
	
	public void simple(){
		System.out.println("Simple Method Called .....");
	}
	
	public void integerInparameter(int value){
		System.out.println("integerInparameter | Number is  "+value);
		// Only a remainder of 0 counts as even; negative odd numbers give -1 and still print odd.
		if(value % 2 == 0){
			System.out.println("Number is even....");
		}else{
			System.out.println("Number is odd....");
		}
	}
	
	public void stringInparameter(String value){
		System.out.println("stringInparameter | string is  "+value);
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
		return value;
	}
	
	public String stringInparameterReturnString(String value){
		System.out.println("stringInparameter | string is  "+value);
		System.out.println("hashCode of String  "+value.hashCode());
		// Returns the same String it was given, after printing it and its hash code.
		return value;
	}
	
	public Object objectInParameterReturnObject(Object obj){
		System.out.println("objectInParameter | Class of this Object = "+obj.getClass());
		// Returns Thread.currentThread(), whatever object was passed in.
		return Thread.currentThread();
	}
	
	
}

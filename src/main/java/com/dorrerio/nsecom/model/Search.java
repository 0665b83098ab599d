/*
 * Holds a search keyword, an error message and an integer result as a serializable value, set by
 * the three-argument constructor or by setters that log each call at debug level; all three fields
 * take part in equality and hashing.
 */
package com.dorrerio.nsecom.model;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class Search implements Serializable
{
 private static final long serialVersionUID = 1L;

 static Logger log = Logger.getLogger(Search.class);

 private String keyword = "";
 private String errorMsg = "";
 private int result=0;


 public Search()
 {
 }

 
 /**
  * Stores the arguments unchecked, so a null keyword or message is kept as null.
  */
 public Search(String keyword,String errorMsg, int result)
 {
  super();
  
  this.keyword = keyword;
  this.errorMsg = errorMsg;
  this.result = result;
 }
 
 @Override
 public int hashCode()
 {
  final int prime = 31;
  // This local shadows the field of the same name, so the field is read as this.result below.
  int result = 1;
  result = prime * result + ((errorMsg == null) ? 0 : errorMsg.hashCode());
  result = prime * result + ((keyword == null) ? 0 : keyword.hashCode());
  // For a null message, a null keyword and result 3, the steps give 31, 961 and 29794.
  result = prime * result + this.result;
  return result;
 }

 @Override
 public boolean equals(Object obj)
 {
  if (this == obj)
   return true;
  if (obj == null)
   return false;
  // Requires the exact same class, so subclass instances never compare equal.
  if (getClass() != obj.getClass())
   return false;
  Search other = (Search) obj;
  if (errorMsg == null)
  {
   if (other.errorMsg != null)
    return false;
  }
  else if (!errorMsg.equals(other.errorMsg))
   return false;
  if (keyword == null)
  {
   if (other.keyword != null)
    return false;
  }
  else if (!keyword.equals(other.keyword))
   return false;
  if (result != other.result)
   return false;
  return true;
 }

 @Override
 public String toString()
 {
  return "Search [keyword=" + keyword + ", errorMsg=" + errorMsg + ", result=" + result + "]";
 }


 public String getkeyword()
 {
  if (log.isDebugEnabled())
   log.debug("getkeyword called");
  return keyword;
 }

 public void setkeyword(String keyword)
 {
  if (log.isDebugEnabled())
   log.debug("setkeyword called");
  this.keyword = keyword;
 }
 public int getResult()
 {
  if (log.isDebugEnabled())
   log.debug("getResult called");
  return result;
 }

 public void setResult(int result)
 {
  if (log.isDebugEnabled())
   log.debug("setResult called");
  this.result = result;
 }
 
 /**
  * The accessor names differ from the field: errorMsg is reached through getErrorMessage and
  * setErrorMessage.
  */
 public String getErrorMessage()
 {
  if (log.isDebugEnabled())
   log.debug("getErrorMessage called");
  return errorMsg;
 }

 public void setErrorMessage(String errorMsg)
 {
  if (log.isDebugEnabled())
   log.debug("setErrorMessage called");
  this.errorMsg = errorMsg;
 }


}

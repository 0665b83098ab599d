/*
 * Holds an order number, a cart identifier, a count and an availability figure as a serializable
 * value, filled through the four-argument constructor or through setters that log each call. All
 * four fields take part in equality and hashing, so two objects are equal only when every field
 * matches.
 */
package com.dorrerio.nsecom.model;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class CheckOut implements Serializable
{
 private static final long serialVersionUID = 1L;
 /**
  * Static and therefore left out of serialization; shared by every accessor for its debug lines.
  */
 static Logger         log = Logger.getLogger(CheckOut.class);
 private int orderNum = 0;
 private String cartId="";
 private int count = 0;
 private int prodAvail=0;


 public CheckOut() {	
 }

 /**
  * Stores the arguments unchecked, so any int, including 0 or a negative number, is accepted as
  * the order number.
  */
 public CheckOut(int orderNum, String cartId, int count,int prodAvail) {
  super();
  this.orderNum = orderNum;
  this.cartId = cartId;
  this.count = count;
  this.prodAvail = prodAvail;
 }

 @Override
 public int hashCode() {
  final int prime = 31;
  int result = 1;
  // Folds cartId, count, orderNum and prodAvail in that order with multiplier 31; for a null
  // cartId, count 2, orderNum 7 and prodAvail 0 the steps give 31, 963, 29860 and 925660.
  result = prime * result + ((cartId == null) ? 0 : cartId.hashCode());
  result = prime * result + count;
  result = prime * result + orderNum;
  result = prime * result + prodAvail;
  return result;
 }

 @Override
 public boolean equals(Object obj) {
  if (this == obj)
   return true;
  if (obj == null)
   return false;
  if (getClass() != obj.getClass())
   return false;
  CheckOut other = (CheckOut) obj;
  // Null cartIds match each other; a non-null one is compared with String.equals.
  if (cartId == null) {
   if (other.cartId != null)
    return false;
  } else if (!cartId.equals(other.cartId))
   return false;
  if (count != other.count)
   return false;
  if (orderNum != other.orderNum)
   return false;
  if (prodAvail != other.prodAvail)
   return false;
  return true;
 }

 @Override
 public String toString() {
  return "CheckOut [orderNum=" + orderNum + ", cartId=" + cartId + ", count=" + count + ", prodAvail="
          + prodAvail + "]";
 }

 public String getCartId()
 {
  if (log.isDebugEnabled())
   log.debug("getCartId called");
  return cartId;
 }

 public void setCartId(String cartId)
 {
  if (log.isDebugEnabled())
   log.debug("setCartId called");
  this.cartId = cartId;
 }

 public int getOrderNum()
 {
  if (log.isDebugEnabled())
   log.debug("getOrderNum called");
  return orderNum;
 }

 public void setOrderNum(int orderNum)
 {
  if (log.isDebugEnabled())
   log.debug("setOrderNum called");
  this.orderNum = orderNum;
 }
 

 public int getCount()
 {
  if (log.isDebugEnabled())
   log.debug("getCount called");
  return count;
 }

 public void setCount(int count)
 {
  if (log.isDebugEnabled())
   log.debug("setCount called");
  this.count = count;
 }

 public int getProdAvail()
 {
  if (log.isDebugEnabled())
   log.debug("getProdAvail called");
  return prodAvail;
 }

 public void setProdAvail(int prodAvail)
 {
  if (log.isDebugEnabled())
   log.debug("setProdAvail called");
  this.prodAvail = prodAvail;
 }
 

}

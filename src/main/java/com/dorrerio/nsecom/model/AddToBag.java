/*
 * Holds one add-to-bag request as a serializable value: a product identifier, a UPC identifier, a
 * quantity, a cart identifier, a count and an availability figure. Values come from the
 * six-argument constructor or from the setters. Equality and hashing use all six fields, so two
 * requests match only when every one of them matches. Each accessor writes a debug line before it
 * reads or writes its field.
 */
package com.dorrerio.nsecom.model;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AddToBag implements Serializable
{
 private static final long serialVersionUID = 1L;
 /**
  * Static, so it is not part of the serialized state; every accessor logs through this one shared
  * logger.
  */
 static Logger         log = Logger.getLogger(AddToBag.class);
 private String prodId = "";
 private String UpcId = "";
 private int quantity=0;
 private String cartId="";
 private int count = 0;
 private int prodAvail=0;


 public AddToBag() {	
 }

 /**
  * Stores the arguments as given with no checks, so null strings or negative numbers are kept as
  * they come.
  */
 public AddToBag(String prodId, String UpcId, int quantity, String cartId, int count,int prodAvail) {
  this.prodId = prodId;
  this.UpcId = UpcId;
  this.quantity = quantity;
  this.cartId = cartId;
  this.count = count;
  this.prodAvail = prodAvail;
 }

 @Override
 public int hashCode() {
  final int prime = 31;
  int result = 1;
  // Folds the six fields in a fixed order, each step multiplying by 31 and adding the field's
  // hash, with null strings counting as 0; with all strings null and all numbers 0 the result is
  // 31^6 = 887503681. Any field added to equals must be added here too, or equal objects could
  // hash differently.
  result = prime * result + ((UpcId == null) ? 0 : UpcId.hashCode());
  result = prime * result + ((cartId == null) ? 0 : cartId.hashCode());
  result = prime * result + count;
  result = prime * result + prodAvail;
  result = prime * result + ((prodId == null) ? 0 : prodId.hashCode());
  result = prime * result + quantity;
  return result;
 }

 @Override
 public boolean equals(Object obj) {
  if (this == obj)
   return true;
  if (obj == null)
   return false;
  // Compares exact runtime classes, so an instance of a subclass never equals an AddToBag.
  if (getClass() != obj.getClass())
   return false;
  AddToBag other = (AddToBag) obj;
  // A null identifier equals only another null one; otherwise String.equals decides.
  if (UpcId == null) {
   if (other.UpcId != null)
    return false;
  } else if (!UpcId.equals(other.UpcId))
   return false;
  if (cartId == null) {
   if (other.cartId != null)
    return false;
  } else if (!cartId.equals(other.cartId))
   return false;
  if (count != other.count)
   return false;
  if (prodAvail != other.prodAvail)
   return false;
  if (prodId == null) {
   if (other.prodId != null)
    return false;
  } else if (!prodId.equals(other.prodId))
   return false;
  if (quantity != other.quantity)
   return false;
  return true;
 }

 @Override
 public String toString() {
  return "AddToBag [prodId=" + prodId + ", UpcId=" + UpcId + ", quantity=" + quantity + ", cartId="
          + cartId + ", count=" + count + ", prodAvail=" + prodAvail + "]";
 }

 public String getProdId()
 {
  // The level check skips the debug call when debug logging is off; the same guard sits in every
  // accessor below.
  if (log.isDebugEnabled())
   log.debug("getProdId called");
  return prodId;
 }

 public void setProdId(String prodId)
 {
  if (log.isDebugEnabled())
   log.debug("setProdId called");
  this.prodId = prodId;
 }

 public String getUpcId()
 {
  if (log.isDebugEnabled())
   log.debug("getUpcId called");
  return UpcId;
 }

 public void setUpcId(String UpcId)
 {
  if (log.isDebugEnabled())
   log.debug("setUpcId called");
  this.UpcId = UpcId;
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
 
 public int getQuantity()
 {
  if (log.isDebugEnabled())
   log.debug("getQuantity called");
  return quantity;
 }

 public void setQuantity(int quantity)
 {
  if (log.isDebugEnabled())
   log.debug("setQuantity called");
  this.quantity = quantity;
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

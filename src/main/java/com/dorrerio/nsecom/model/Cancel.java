/*
 * Holds a cart identifier and an availability count as a serializable value, built by the
 * two-argument constructor or filled in through setters that log each call at debug level; both
 * fields take part in equality and hashing.
 */
package com.dorrerio.nsecom.model;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class Cancel implements Serializable
{
 private static final long serialVersionUID = 1L;
 static Logger         log = Logger.getLogger(Cancel.class);
 private String cartId="";
 private int prodAvail=0;


 public Cancel(String cartId, int prodAvail) {
  super();
  this.cartId = cartId;
  this.prodAvail = prodAvail;
 }

 public Cancel() {	
 }
 @Override
 public int hashCode() {
  final int prime = 31;
  int result = 1;
  // Hash of cartId (0 when null) times 31, plus prodAvail; for a null cartId and prodAvail 5 that
  // is 31*31 + 5 = 966.
  result = prime * result + ((cartId == null) ? 0 : cartId.hashCode());
  result = prime * result + prodAvail;
  return result;
 }

 @Override
 public boolean equals(Object obj) {
  if (this == obj)
   return true;
  if (obj == null)
   return false;
  // An exact class match is required, so subclass instances are never equal to a Cancel.
  if (getClass() != obj.getClass())
   return false;
  Cancel other = (Cancel) obj;
  // A null cartId matches only a null one; otherwise String.equals decides.
  if (cartId == null) {
   if (other.cartId != null)
    return false;
  } else if (!cartId.equals(other.cartId))
   return false;
  if (prodAvail != other.prodAvail)
   return false;
  return true;
 }

 @Override
 public String toString() {
  return "Cancel [cartId=" + cartId + ", prodAvail=" + prodAvail + "]";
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

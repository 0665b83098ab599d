/*
 * Holds one product's catalog data (identifiers, name, image, price, description, keyword and
 * stock quantity) in a serializable value. It also carries a list of further Product objects and a
 * two-dimensional string array, so one instance can stand for a set of products. Fields are public
 * and can be read or written directly, as well as through the accessors, which log at debug level.
 * Equality and hashing cover every field except productCount, comparing the nested list element by
 * element and the array row by row. The constructor, setters and getters keep the list and array
 * by reference instead of copying them.
 */
package com.dorrerio.nsecom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class Product implements Serializable
{
 private static final long serialVersionUID = 1L;

 static Logger log = Logger.getLogger(Product.class);

 /**
  * Public, so callers can read and write these fields without going through the accessors and
  * their debug logging.
  */
 public String prodId = "";
 public String upc = "";
 public String name = "";
 public String image = "";
 public double price = 0;
 public String description = "";
 public String keyword = "";
 public int quantity = 0;
 /**
  * Not part of equals, hashCode or toString, so two products that differ only here are equal.
  */
 public int productCount = 0;
 /**
  * Starts as an empty list, while the arrProd array below starts as null.
  */
 List<Product> listProduct = new ArrayList<Product>();
 private String arrProd[][];

 public Product()
 {
 }

 /**
  * Stores the list and array references as passed, so later changes made through the caller's
  * references show in this product; productCount stays 0.
  */
 public Product(String prodId, String upc, String name, String image, double price, String description, String keyword, int quantity, List<Product> listProduct, String[][] arrProd)
 {
  super();
  this.prodId = prodId;
  this.upc = upc;
  this.name = name;
  this.image = image;
  this.price = price;
  this.description = description;
  this.keyword = keyword;
  this.quantity = quantity;
  this.listProduct = listProduct;
  this.arrProd = arrProd;
 }


 @Override
 public int hashCode()
 {
  final int prime = 31;
  int result = 1;
  // Hashed by its rows' contents, as equals compares them; a null array gives 0.
  result = prime * result + Arrays.deepHashCode(arrProd);
  result = prime * result + ((description == null) ? 0 : description.hashCode());
  result = prime * result + ((image == null) ? 0 : image.hashCode());
  result = prime * result + ((keyword == null) ? 0 : keyword.hashCode());
  // List.hashCode hashes each nested Product in turn, so the cost grows with the size of the list.
  result = prime * result + ((listProduct == null) ? 0 : listProduct.hashCode());
  result = prime * result + ((name == null) ? 0 : name.hashCode());
  long temp;
  // Folds the 64-bit pattern of price into 32 bits by XOR of its halves; for price 1.0 the bits
  // are 0x3FF0000000000000, the XOR gives 0x3FF000003FF00000 and the int cast keeps 0x3FF00000 =
  // 1072693248.
  temp = Double.doubleToLongBits(price);
  result = prime * result + (int) (temp ^ (temp >>> 32));
  result = prime * result + ((prodId == null) ? 0 : prodId.hashCode());
  result = prime * result + quantity;
  result = prime * result + ((upc == null) ? 0 : upc.hashCode());
  return result;
 }

 @Override
 public boolean equals(Object obj)
 {
  if (this == obj)
   return true;
  if (obj == null)
   return false;
  if (getClass() != obj.getClass())
   return false;
  Product other = (Product) obj;
  // deepEquals compares the string rows element by element; two null arrays count as equal.
  if (!Arrays.deepEquals(arrProd, other.arrProd))
   return false;
  if (description == null)
  {
   if (other.description != null)
    return false;
  }
  else if (!description.equals(other.description))
   return false;
  if (image == null)
  {
   if (other.image != null)
    return false;
  }
  else if (!image.equals(other.image))
   return false;
  if (keyword == null)
  {
   if (other.keyword != null)
    return false;
  }
  else if (!keyword.equals(other.keyword))
   return false;
  if (listProduct == null)
  {
   if (other.listProduct != null)
    return false;
  }
  else if (!listProduct.equals(other.listProduct))
   return false;
  if (name == null)
  {
   if (other.name != null)
    return false;
  }
  else if (!name.equals(other.name))
   return false;
  // Comparing bit patterns instead of using == makes NaN equal to NaN and treats 0.0 and -0.0 as
  // different, which matches the hash above.
  if (Double.doubleToLongBits(price) != Double.doubleToLongBits(other.price))
   return false;
  if (prodId == null)
  {
   if (other.prodId != null)
    return false;
  }
  else if (!prodId.equals(other.prodId))
   return false;
  if (quantity != other.quantity)
   return false;
  if (upc == null)
  {
   if (other.upc != null)
    return false;
  }
  else if (!upc.equals(other.upc))
   return false;
  return true;
 }

 @Override
 public String toString()
 {
  // Arrays.toString on a two-dimensional array prints each row as an array reference, not its
  // strings; the nested list prints through each Product's own toString.
  return "Product [prodId=" + prodId + ", upc=" + upc + ", name=" + name + ", image=" + image + ", price=" + price + ", description=" + description + ", keyword=" + keyword + ", quantity=" + quantity + ", listProduct=" + listProduct + ", arrProd=" + Arrays.toString(arrProd)
  + "]";
 }


 public String getProdId()
 {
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

 public String getUpc()
 {
  if (log.isDebugEnabled())
   log.debug("getUpc called");
  return upc;
 }

 public void setUpc(String upc)
 {
  if (log.isDebugEnabled())
   log.debug("setUpc called");
  this.upc = upc;
 }

 public String getName()
 {
  if (log.isDebugEnabled())
   log.debug("getName called");
  return name;
 }

 public void setName(String name)
 {
  if (log.isDebugEnabled())
   log.debug("setName called");
  this.name = name;
 }

 public String getImage()
 {
  if (log.isDebugEnabled())
   log.debug("getImage called");
  return image;
 }

 public void setImage(String image)
 {
  if (log.isDebugEnabled())
   log.debug("setImage called");
  this.image = image;
 }

 public double getPrice()
 {
  if (log.isDebugEnabled())
   log.debug("getPrice called");
  return price;
 }

 public void setPrice(double price)
 {
  if (log.isDebugEnabled())
   log.debug("setPrice called");
  this.price = price;
 }

 public String getDescription()
 {
  if (log.isDebugEnabled())
   log.debug("getDescription called");
  return description;
 }

 public void setDescription(String description)
 {
  if (log.isDebugEnabled())
   log.debug("setDescription called");
  this.description = description;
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

 public int getProductCount()
 {
  if (log.isDebugEnabled())
   log.debug("getProductCount called");
  return productCount;
 }

 public void setProductCount(int productCount)
 {
  if (log.isDebugEnabled())
   log.debug("setProductCount called");
  this.productCount = productCount;
 }

 /**
  * Returns the live list, so changes made through it alter this product's equality and hash.
  */
 public List<Product> getListProduct()
 {
  if (log.isDebugEnabled())
   log.debug("getListProduct called");
  return listProduct;
 }

 public void setListProduct(List<Product> listProduct)
 {
  if (log.isDebugEnabled())
   log.debug("setListProduct called");
  this.listProduct = listProduct;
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

 /**
  * Returns the stored array itself, so writes into it change this product.
  */
 public String[][] getProductArray()
 {
  if (log.isDebugEnabled())
   log.debug("getProductArray called");
  return arrProd;
 }

 public void setProductArray(String[][] arrProd)
 {
  if (log.isDebugEnabled())
   log.debug("setProductArray called");
  this.arrProd = arrProd;
 }



}

/*
 * Simulates loading the home page sections. ndEcomHome calls the six section methods in a fixed
 * order, and each one logs at debug level and sleeps 2, 3, 3, 1, 1 and 4 ms respectively, about 14
 * ms in all. An interrupted sleep prints its stack trace and the method returns normally, so the
 * remaining sections still run.
 */
package com.dorrerio.nsecom;

import org.apache.log4j.Logger;

public class TopNav {

  static Logger log = Logger.getLogger(TopNav.class);
  
  public static void ndEcomHome(){
    if(log.isDebugEnabled())
      log.debug("Method start to get home page.");
    // call for each section
    getGiftShop();
    getWomen();
    getMen();
    getShoes();
    getHomeAccents();
    getNewItems();
  }
    
  private static void getGiftShop(){
    try {
      if(log.isDebugEnabled())
        log.debug("Gift items.");
      // Thread.sleep clears the thread's interrupt status when it throws, and the catch does not
      // set it again, so later sleeps run their full time.
      Thread.sleep(2);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  private static void getWomen(){
    try {
      if(log.isDebugEnabled())
        log.debug("Women items.");
      Thread.sleep(3);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private static void getMen(){
    try {
      if(log.isDebugEnabled())
        log.debug("Men items.");
      Thread.sleep(3);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private static void getShoes(){
    try {
      if(log.isDebugEnabled())
        log.debug("Shoes items.");
      Thread.sleep(1);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private static void getHomeAccents(){
    try {
      if(log.isDebugEnabled())
        log.debug("Home accents items.");
      Thread.sleep(1);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  private static void getNewItems(){
    try {
      if(log.isDebugEnabled())
        log.debug("New items");
      Thread.sleep(4);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }


}

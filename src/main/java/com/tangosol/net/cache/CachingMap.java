/*
 * Stands in for a cache map, storing nothing. Each cache operation prints a label, sleeps a fixed
 * delay to simulate latency, and returns a canned result. Both puts return the given value, get
 * and remove return the key, and getAll returns null. The delays are 1s for put, 1.5s for putAll,
 * 2s for get, 2.5s for getAll and 3s for remove. main calls every operation once, using the
 * instance itself as key and value.
 */
package com.tangosol.net.cache;

import java.util.Collection;
import java.util.Map;

/**  
 * This is a test class to mimic Coherence cache to make dummy calls.
 */

public class CachingMap {

  public CachingMap () {
    init();
  }

  public void init()
  {
    System.out.println("in init");
  }

  public Object put(Object key, Object value)
  {
    try {
      System.out.println("Coherence put");
      // An interrupt during the sleep is swallowed, so the call ends early but still returns
      // normally.
      Thread.sleep(1000);
    } catch(Exception e) {}
    return value;
  }

  public Object put(Object key, Object value, boolean flag, long timeout){
    try {
      System.out.println("Coherence put");
      Thread.sleep(1000);
    } catch(Exception e) {}
    return value;
  }

  public void putAll(Map map){
    try {
      System.out.println("Coherence putAll");
      Thread.sleep(1500);
    } catch(Exception e) {}

  }
  
  public Object get(Object key){
    try {
      System.out.println("Coherence get");
      Thread.sleep(2000);
    } catch(Exception e) {}
    return key;
  }

  public Map getAll(Collection keys){
    try {
      System.out.println("Coherence getAll");
      Thread.sleep(2500);
    } catch(Exception e) {}
    return null;
  }

  public Object remove(Object key){
    try {
      System.out.println("remove");
      Thread.sleep(3000);
    } catch(Exception e) {}
    return key;
  }

  public static void main (String arg[])
  {
    System.out.println(" Coherence is called ");
    CachingMap cachingMap = new CachingMap();

    Object key = cachingMap;
    Object value = cachingMap;
    boolean insertIfPresent = true;
    long timeout = 34;
    // Null arguments are harmless here because no method reads its parameters.
    Collection keys = null;
    Map map = null;

    cachingMap.get(key);
    cachingMap.getAll(keys);
    cachingMap.put(key, value);
    cachingMap.put(key, value, insertIfPresent, timeout);
    cachingMap.putAll(map);
    cachingMap.remove(key);
  }
}

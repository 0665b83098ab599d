package net.rubyeye.xmemcached.utils;

/**  
 * This is a test class to mimic memcached api call
 */

public class ByteUtils {
  /**
   * Always returns null; checkKey below accepts any array, including null.
   */
  public static byte[] getBytes(String key) 
  {
    return null;
  }

  public static void checkKey(byte[] key)
  {
    return;
  }
}

/*
 * Mimics a memcached client. get0 URL-encodes the key, then converts and checks it through
 * ByteUtils. It then hands off to fetch0, which sleeps three seconds and returns a fresh
 * placeholder object. replace only prints, sleeps and reports success.
 */
package net.rubyeye.xmemcached;

import java.net.URLEncoder;

import net.rubyeye.xmemcached.command.CommandType;
import net.rubyeye.xmemcached.transcoders.Transcoder;

/**  
 * This is a test class to mimic memcached call
 */

public class XMemcachedClient {

  /**
   * When true, keys are URL-encoded before use; nothing in this class changes it.
   */
  private boolean sanitizeKeys = true;

  public Object get0(String key, long timeout, CommandType cmdType, Transcoder transcoder) {
  	System.out.println("get0 called , Memcache");
  	key = sanitizeKey(key);
    byte[] keyBytes = net.rubyeye.xmemcached.utils.ByteUtils.getBytes(key);
    net.rubyeye.xmemcached.utils.ByteUtils.checkKey(keyBytes);
    return this.fetch0(key, keyBytes, cmdType, timeout, transcoder);
  }

  public final boolean replace(final String key, int exp, final Object value) 
  {	
  	try {
      System.out.println("replace called , Memcache");
      Thread.sleep(1500);
    } catch(Exception e) {}
 		return true;
  }  

  public Object fetch0(String key, byte[] keyBytes, CommandType cmdType, long timeout,
      Transcoder transcoder) {
  	try {
      System.out.println("fetch0 called , Memcache");
      Thread.sleep(3000);
    } catch(Exception e) {}
    return new Object();
  }

  private String sanitizeKey(String key) {
    try {
      // For example "a b" becomes "a+b" and "a/b" becomes "a%2Fb"; any encoding exception yields
      // an empty key.
      return sanitizeKeys ? URLEncoder.encode(key, "UTF-8") : key;
    } catch (Exception e) {
      return "";
    }
  }

  public static void main (String arg[])
  {
    System.out.println(" XMemcachedClient is called ");
    XMemcachedClient xMemcachedClient = new XMemcachedClient();
  	// The anonymous Transcoder needs no method bodies because the interface declares none.
  	xMemcachedClient.get0("",1000, CommandType.ADD, new Transcoder<Object>() {});
  	xMemcachedClient.replace("",1, new Object());
  }
}

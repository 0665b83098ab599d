package net.rubyeye.xmemcached.transcoders;

/**  
 * This is a test class to mimic memcached api call
 */

public interface Transcoder<T> {
}

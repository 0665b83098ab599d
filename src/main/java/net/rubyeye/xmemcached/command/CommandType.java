/*
 * Enumerates memcached command types, of which only ADD is defined.
 */
package net.rubyeye.xmemcached.command;

/**  
 * This is a test class to mimic memcached command types
 */

public enum CommandType {
  ADD
}

/*
 * Feign interface: getIP sends a GET to the target's base URL.
 */
package com.dorrerio.feign;

import feign.RequestLine;

public interface IPClient {
    @RequestLine("GET")
    IP getIP();
}

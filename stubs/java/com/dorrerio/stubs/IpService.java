/*
 * Stand-in for the public IP service FeignCall asks: a small HTTP server on 127.0.0.1 that answers
 * every GET with {"origin": "<the caller's address>"}, read from the request.
 * Run: mvn -B test-compile exec:java -Dexec.mainClass=com.dorrerio.stubs.IpService -Dexec.args=18089
 */
package com.dorrerio.stubs;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class IpService {

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Any path or method gets this reply; listening on loopback, origin is a local address,
        // not the caller's public IP a real service reports.
        server.createContext("/", exchange -> {
            byte[] body = ("{\"origin\": \"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }
}

/*
 * Integration tests that drive the running webapp over HTTP to start SOAP and JAX-RS servers, then
 * check each one by fetching its WSDL or calling the matching client servlet or main. Every new
 * server gets a port from freePort. The test then waits on it with await, because a server may not
 * answer right after the request that starts it.
 */
package com.dorrerio.ws;

import static com.dorrerio.Webapp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Jobs 30-37: SOAP servers started from StartServers, the CXF client servlet, the JAX-RS calc servlets and the ws mains. */
class SoapRestIT {

    /**
     * Port 0 makes the OS choose an unused port. The socket is closed on return, so the server
     * under test can bind that number.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Polls the address until it answers 200, for at most 30 s. */
    static String await(String url) throws Exception {
        // Sixty tries, each followed by a 500 ms pause, give the roughly 30 s limit; a non-200
        // status is retried just like a refused connection.
        for (int i = 0; i < 60; i++) {
            try {
                HttpResponse<String> response = CLIENT.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
                if (response.statusCode() == 200)
                    return response.body();
            } catch (java.io.IOException notYet) {
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no answer from " + url);
    }

    @Test
    void startServersFormAndEachServerType() throws Exception {
        // Only checks that the form lists the RPC type; the start requests below pass these option
        // values as serverType.
        assertTrue(get("StartServers").body().contains("<option value=\"wsTypeRpc\">"));

        // Separate ports keep the document and RPC servers from colliding.
        int doc = freePort(), rpc = freePort();
        get("StartServers?serverType=wsTypeDoc&serverIp=127.0.0.1&serverPort=" + doc);
        // The doc package's namespace in the WSDL shows the document-style service, not another
        // type, took this port.
        assertTrue(await("http://127.0.0.1:" + doc + "/ws/MyService?wsdl").contains("targetNamespace=\"http://doc.ws.dorrerio.com/\""));
        get("StartServers?serverType=wsTypeRpc&serverIp=127.0.0.1&serverPort=" + rpc);
        assertTrue(await("http://127.0.0.1:" + rpc + "/ws/MyService?wsdl").contains("style=\"rpc\""));

        // The CXF start keeps its request open by design: the request is not awaited.
        int cxf = freePort();
        // The returned future is dropped, so only the WSDL poll below shows the CXF endpoint is
        // up.
        CLIENT.sendAsync(HttpRequest.newBuilder(URI.create(URL + "StartServers?serverType=wsTypeCxf&serverIp=127.0.0.1&serverPort=" + cxf)).build(),
                HttpResponse.BodyHandlers.discarding());
        assertTrue(await("http://127.0.0.1:" + cxf + "/HelloWorld?wsdl").contains("sayHi"));
        // The client servlet is pointed at the CXF port just started, so this body depends on that
        // server answering.
        assertEquals("<h1><font color='blue'>This is Servlet demo</font></h1>Hello Alex",
                get("apache_cxfServer/apche_servlet?serviceType=wsTypeDoc&serverIp=127.0.0.1&serverPort=" + cxf).body());
    }

    @Test
    void calcRestClientsGetTheirSums() throws Exception {
        get("CalcRESTStartUp");
        // The add path on fixed port 9991 serves only as a readiness signal; its body is ignored,
        // only the 200 matters.
        await("http://localhost:9991/calcrest/addp/calc/add/1/2");
        assertEquals("146", get("CalcRESTClient").body());
        assertEquals("The sum is -166166", get("CalcCallbackRESTClient").body());
        assertEquals("156", get("CalcPollRESTClient").body());
    }

    @Test
    void docAndRpcPublishersAnswerTheirClients() throws Throwable {
        // Each publisher main runs before its client main so the client has a service to call.
        com.dorrerio.ws.doc.servicePublisher.main(new String[0]);
        assertTrue(printed(() -> com.dorrerio.ws.doc.MyServiceClient.main(new String[0])).contains("Hello brother - Service Type - Big document type web service : Jordan"));

        com.dorrerio.ws.rpc.servicePublisher.main(new String[0]);
        // The expected RPC text has two spaces before the name, unlike the document one.
        assertTrue(printed(() -> com.dorrerio.ws.rpc.MyServiceClient.main(new String[0]))
                .contains("Hello brother - Service Type - Big RPC type web service :  Jordan"));
    }
}

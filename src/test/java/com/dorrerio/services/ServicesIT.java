/*
 * Starts ActiveMQ, LDAP and IP servers in this JVM once for the class and stops them afterwards.
 * The webapp's messaging, Redis, LDAP and Feign servlets are then checked against them, while
 * RabbitMQ and Redis must already run locally on their usual ports. Message tests send and then
 * receive, so each queue must start empty for the null checks.
 */
package com.dorrerio.services;

import static com.dorrerio.Webapp.*;
import static org.junit.jupiter.api.Assertions.*;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorrerio.stubs.ActiveMQBroker;
import com.dorrerio.stubs.IpService;
import com.dorrerio.stubs.LdapDirectory;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import redis.clients.jedis.Jedis;

/** Jobs 25-29 against real servers on this machine: ActiveMQ, RabbitMQ, Redis, LDAP, and the IP stand-in. */
class ServicesIT {

    /**
     * These are shared by every test in the class and are set only by startServers.
     */
    static BrokerService broker;
    static InMemoryDirectoryServer ldap;
    static HttpServer ipService;

    @BeforeAll
    static void startServers() throws Exception {
        broker = ActiveMQBroker.start();
        // Port 0 lets the directory choose a free port, which the LDAP test reads back through
        // getListenPort.
        ldap = LdapDirectory.start(0, "secret");
        // The port comes from the ipservice.port property, defaulting to 18089.
        ipService = IpService.start(Integer.getInteger("ipservice.port", 18089));
    }

    @AfterAll
    static void stopServers() throws Exception {
        broker.stop();
        ldap.shutDown(true);
        ipService.stop(0);
    }

    @Test
    void activeMqSendThenReceiveAndEmptyQueue() throws Exception {
        // Without a serviceType the servlet returns its form page.
        assertTrue(get("activemq/apche_servlet").body().contains("RECEIVE MSG FROM QUEUE"));
        // Receiving first proves the queue is empty; the consumer waits its full 5 s before it
        // shows null.
        assertTrue(get("activemq/apche_servlet?serviceType=wsTypeDoc1").body().endsWith("The message receive is</font></h1>null"));
        assertEquals(200, get("activemq/apche_servlet?serviceType=wsTypeDoc").statusCode());
        assertTrue(get("activemq/apche_servlet?serviceType=wsTypeDoc1").body()
                .contains("The message receive is</font></h1>Hello from ActiveMQ Producer at "));
    }

    @Test
    void rabbitMqSendThenReceive() throws Exception {
        // The factory defaults to localhost on the standard port, the same server the Sender uses.
        // Purging drops leftovers from earlier runs, so the receive gets this test's message.
        ConnectionFactory factory = new ConnectionFactory();
        try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
            channel.queueDeclare("nsecom_queue", false, false, false, null);
            channel.queuePurge("nsecom_queue");
        }
        assertEquals(200, get("rabbitmq/apche_servlet?serviceType=wsTypeDoc").statusCode());
        assertTrue(get("rabbitmq/apche_servlet?serviceType=wsTypeDoc1").body()
                .contains("The message receive is</font></h1>Hello from RabbitMQ Sender at "));
        // The first receive drained the queue, so the second one shows null.
        assertTrue(get("rabbitmq/apche_servlet?serviceType=wsTypeDoc1").body().endsWith("</h1>null"));
    }

    @Test
    void redisWritesAndReadsBack() throws Exception {
        assertTrue(get("RedisServlet").body().contains("name=\"serverIP\""));
        String page = get("RedisServlet?serverIP=127.0.0.1&serverPort=6379").body();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // The page must equal the value now stored under the key, so it was written and read
            // back in one call.
            assertEquals(jedis.get("nsecom:redis:test"), page);
        }
        assertTrue(page.startsWith("Redis test value written at "));
        // An empty port must still reach this server, so the servlet has to fall back to a port
        // that works here.
        assertTrue(get("RedisServlet?serverIP=127.0.0.1&serverPort=").body().startsWith("Redis test value written at "));
    }

    @Test
    void ldapBindsWithTheRightPasswordOnly() throws Exception {
        // The password goes last, so each check below only appends a different one.
        String server = "LdapServlet?serverIP=127.0.0.1&serverPort=" + ldap.getListenPort() + "&userName=admin&password=";
        assertEquals("Success!!", get(server + "secret").body());
        assertEquals("Got ERROR!!!, Check LOGS", get(server + "wrong").body());
        // With an empty port the bind fails and the same error text comes back.
        assertEquals("Got ERROR!!!, Check LOGS", get("LdapServlet?serverIP=127.0.0.1&serverPort=&userName=admin&password=secret").body());
    }

    @Test
    void feignCallShowsTheCallersAddress() throws Exception {
        // trim drops the surrounding whitespace; the IP server sees this local client as
        // 127.0.0.1.
        assertEquals("origin: 127.0.0.1", get("FeignCall").body().trim());
    }
}

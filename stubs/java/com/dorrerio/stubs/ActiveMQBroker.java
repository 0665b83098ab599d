/*
 * Stand-in launcher, not part of the webapp: starts a real, non-persistent ActiveMQ broker
 * (org.apache.activemq:activemq-broker) on tcp://localhost:61616, the address the activemq
 * Producer and Consumer use. Run: mvn -B test-compile exec:java -Dexec.mainClass=com.dorrerio.stubs.ActiveMQBroker
 */
package com.dorrerio.stubs;

import org.apache.activemq.broker.BrokerService;

public class ActiveMQBroker {

    public static BrokerService start() throws Exception {
        BrokerService broker = new BrokerService();
        // Unlike BrokerService's default, messages stay in memory only and are lost when the
        // broker stops.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://localhost:61616");
        broker.start();
        broker.waitUntilStarted();
        return broker;
    }

    public static void main(String[] args) throws Exception {
        start().waitUntilStopped();
    }
}

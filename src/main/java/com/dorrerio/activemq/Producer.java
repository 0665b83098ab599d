/*
 * Connects to the broker, sends one timestamped text message to QUEUE_NAME and closes the
 * connection. Consumer reads both constants below, so the two sides meet on the same broker and
 * queue.
 */
package com.dorrerio.activemq;

import java.util.Date;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Sends one text message to the queue of the ActiveMQ broker at BROKER_URL.
 */
public class Producer {

	/**
	 * These constants are package-private because activemq Consumer reads both of them.
	 */
	static final String BROKER_URL = "tcp://localhost:61616";
	static final String QUEUE_NAME = "NSECOM.QUEUE";

	public static void sendMessage() {
		Connection connection = null;
		try {
			connection = new ActiveMQConnectionFactory(BROKER_URL).createConnection();
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(QUEUE_NAME));
			// The text carries the current Date, so every message differs; tests match only the
			// fixed prefix.
			producer.send(session.createTextMessage("Hello from ActiveMQ Producer at " + new Date()));
		} catch (JMSException e) {
			e.printStackTrace();
		} finally {
			// A JMSException is printed and swallowed, so callers cannot tell whether the send
			// worked.
			Consumer.close(connection);
		}
	}
}

/*
 * Connects to the broker and queue that Producer names, waits up to 5000 ms for one text message
 * and returns its body, or null when the wait ends empty or a JMSException occurs. The static
 * close method is the shared teardown that Producer also calls.
 */
package com.dorrerio.activemq;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Takes one message from the queue that Producer sends to; null when none comes within 5 s.
 */
public class Consumer {

	public static String receiveMessage() {
		Connection connection = null;
		try {
			connection = new ActiveMQConnectionFactory(Producer.BROKER_URL).createConnection();
			// JMS holds back delivery until the connection is started, so without this call
			// receive would always time out and return null.
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue(Producer.QUEUE_NAME));
			TextMessage message = (TextMessage) consumer.receive(5000);
			// With AUTO_ACKNOWLEDGE the message counts as consumed once receive returns, so a
			// second call does not see it again.
			return message == null ? null : message.getText();
		} catch (JMSException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the connection also closes the session and consumer made from it, on both
			// the normal and the exception path.
			close(connection);
		}
	}

	/**
	 * Accepts null for the case where createConnection threw before the variable was assigned; a
	 * failing close is printed, not rethrown.
	 */
	static void close(Connection connection) {
		try {
			if (connection != null)
				connection.close();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
}

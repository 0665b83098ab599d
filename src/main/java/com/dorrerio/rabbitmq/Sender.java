/*
 * Opens a fresh connection and channel per send, declares QUEUE_NAME and publishes one timestamped
 * UTF-8 text. Consumer reuses connect and QUEUE_NAME, so both sides always address the same server
 * and queue.
 */
package com.dorrerio.rabbitmq;

import java.util.Date;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

/**
 * Publishes one text message to QUEUE_NAME on the RabbitMQ server at localhost:5672.
 */
public class Sender {

	static final String QUEUE_NAME = "nsecom_queue";

	/**
	 * Each call makes a new connection that the caller must close; it throws when nothing listens
	 * on localhost:5672.
	 */
	static Connection connect() throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost("localhost");
		factory.setPort(5672);
		return factory.newConnection();
	}

	public static void sendMessage() throws Exception {
		try (Connection connection = connect(); Channel channel = connection.createChannel()) {
			// The flags must match Consumer's declaration (not durable, not exclusive, not
			// auto-deleted), because redeclaring an existing queue with other flags fails.
			channel.queueDeclare(QUEUE_NAME, false, false, false, null);
			String message = "Hello from RabbitMQ Sender at " + new Date();
			channel.basicPublish("", QUEUE_NAME, null, message.getBytes("UTF-8"));
		}
	}
}

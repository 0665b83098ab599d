/*
 * Connects through Sender.connect and declares the same queue with the same flags so the get
 * cannot fail on a missing queue. It then pulls one message and decodes its body as UTF-8, the
 * charset Sender encodes with.
 */
package com.dorrerio.rabbitmq;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.GetResponse;

/**
 * Takes one message from the queue that Sender publishes to; null when the queue is empty.
 */
public class Consumer {

	public static String receiveMessage() throws Exception {
		try (Connection connection = Sender.connect(); Channel channel = connection.createChannel()) {
			channel.queueDeclare(Sender.QUEUE_NAME, false, false, false, null);
			// autoAck true removes the message at once, and basicGet returns null immediately
			// instead of waiting when the queue is empty.
			GetResponse response = channel.basicGet(Sender.QUEUE_NAME, true);
			return response == null ? null : new String(response.getBody(), "UTF-8");
		}
	}
}

/*
 * Each call opens its own Jedis connection and overwrites the fixed KEY with a timestamped value.
 * It returns what a get reads back, and try-with-resources closes the connection.
 */
package com.dorrerio.redis;

import java.util.Date;

import redis.clients.jedis.Jedis;

/**
 * Writes a key to the Redis server at host:port and returns what it reads back.
 */
public class RedisTest {

	static final String KEY = "nsecom:redis:test";

	public static String testRedis(String host, int port) {
		try (Jedis jedis = new Jedis(host, port)) {
			jedis.set(KEY, "Redis test value written at " + new Date());
			return jedis.get(KEY);
		}
	}
}

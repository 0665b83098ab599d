/*
 * Settings shared by the servlets: the work directory, an order number counter for the whole
 * process, and an allow-list check for outbound hosts.
 */
package com.dorrerio.nsecom;

public class Config {

	private static final String WORK_PATH = "/home/appuser/work";
	static String workPath = WORK_PATH;

	public static String getWorkPath() {
    // Reread on every call, so a change to NS_WDIR takes effect at once. The default directory is
    // returned while it is unset.
    workPath = System.getProperty("NS_WDIR");
	  if (workPath != null) {
	          return workPath;
	  } else {
	          return WORK_PATH;
	  }
	 }

	/** Order numbers for both stores: the clock in seconds at start, then one up per order, so none repeats. */
	private static final java.util.concurrent.atomic.AtomicInteger orderNum = new java.util.concurrent.atomic.AtomicInteger((int) (System.currentTimeMillis() / 1000));

	public static int nextOrderNum() {
		// The atomic increment keeps numbers distinct across concurrent requests. A counter
		// started at 1000 returns 1001, then 1002.
		return orderNum.incrementAndGet();
	}

	/** Hosts the servlets may call out to, from the comma-separated system property nsecom.allowedHosts (this machine by default). */
	public static void checkHost(String host) {
		String allowed = System.getProperty("nsecom.allowedHosts", "localhost,127.0.0.1");
		if (!java.util.Arrays.asList(allowed.split(",")).contains(host))
			throw new IllegalArgumentException("Host not allowed: " + host);
	}
}

package netconfig;

/**
 * Connection settings of the web clients: requests at once, idle connections kept and for how
 * long (milliseconds), and the bytes of the response cache.
 */
public class ConnectionPoolConfig {

	private static int requestCapacity = 64;
	private static int maxIdleConnections = 5;
	/**
	 * 300000 ms is 5 minutes.
	 */
	private static long keepAliveDuration = 300000;
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes, which is 10 MiB.
	 */
	private static long maxIdleSpace = 10 * 1024 * 1024;

	public static int getRequestCapacity() {
		return requestCapacity;
	}

	public static void setRequestCapacity(int requestCapacity) {
		ConnectionPoolConfig.requestCapacity = requestCapacity;
	}

	public static int getMaxIdleConnections() {
		return maxIdleConnections;
	}

	public static void setMaxIdleConnections(int maxIdleConnections) {
		ConnectionPoolConfig.maxIdleConnections = maxIdleConnections;
	}

	public static long getKeepAliveDuration() {
		return keepAliveDuration;
	}

	public static void setKeepAliveDuration(long keepAliveDuration) {
		ConnectionPoolConfig.keepAliveDuration = keepAliveDuration;
	}

	public static long getMaxIdleSpace() {
		return maxIdleSpace;
	}

	public static void setMaxIdleSpace(long maxIdleSpace) {
		ConnectionPoolConfig.maxIdleSpace = maxIdleSpace;
	}
}

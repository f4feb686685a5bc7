package netconfig;

/**
 * Thread settings of the web clients: how many requests run at once to one host.
 */
public class ThreadPoolConfig {

	/**
	 * By default, 5 requests run at once per host.
	 */
	private static int capacity = 5;

	public static int getCapacity() {
		return capacity;
	}

	public static void setCapacity(int capacity) {
		ThreadPoolConfig.capacity = capacity;
	}
}

package utils;

/**
 * One process-wide value; every reader sees the last assignment.
 */
public class RequestHeaders {

	/**
	 * Value every request carries in its header, set by POS from native-lib at start.
	 */
	public static String header;
}

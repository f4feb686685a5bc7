package app.network;

/**
 * baseUrl must be set before getService, because Retrofit rejects a null base URL.
 */
public class ApiConfig {

	/**
	 * Base URL of the backend, set by POS from native-lib at start.
	 */
	public static String baseUrl;
}

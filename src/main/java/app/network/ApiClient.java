package app.network;

import android.os.Handler;
import android.os.Looper;

import com.pk.gov.pitb.egadget.monitoring.network.ApiService;

import java.util.concurrent.TimeUnit;

import filecache.FileCache;
import netconfig.ConnectionPoolConfig;
import netconfig.ThreadPoolConfig;
import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.RequestHeaders;

/**
 * Web client of the app: the backend's ApiService through Retrofit, Gson and OkHttp.
 */
public class ApiClient {

	/**
	 * OkHttp client shared by every ApiClient, built from the pool settings on first use.
	 */
	private static OkHttpClient sharedClient;

	/**
	 * Response cache of the FileCache folder, opened once and shared by every cached ApiClient.
	 */
	private static Cache cache;

	private final boolean cached;

	public ApiClient() {
		this(false);
	}

	/**
	 * @param cached whether responses are kept in the FileCache folder.
	 */
	public ApiClient(boolean cached) {
		this.cached = cached;
	}

	/**
	 * Synchronized so that racing first calls build only one client. Dispatcher and pool limits
	 * come from the config classes.
	 */
	private static synchronized OkHttpClient sharedClient() {
		if (sharedClient == null) {
			Dispatcher dispatcher = new Dispatcher();
			dispatcher.setMaxRequests(ConnectionPoolConfig.getRequestCapacity());
			dispatcher.setMaxRequestsPerHost(ThreadPoolConfig.getCapacity());
			sharedClient = new OkHttpClient.Builder()
					.dispatcher(dispatcher)
					.connectionPool(new ConnectionPool(ConnectionPoolConfig.getMaxIdleConnections(),
							ConnectionPoolConfig.getKeepAliveDuration(), TimeUnit.MILLISECONDS))
					.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
							.header("Authorization", RequestHeaders.header).build()))
					.build();
		}
		return sharedClient;
	}

	private static synchronized Cache cache() {
		if (cache == null) {
			// Opened once, since two Cache objects on one folder would conflict.
			cache = new Cache(FileCache.getDirectory(), ConnectionPoolConfig.getMaxIdleSpace());
		}
		return cache;
	}

	public ApiService getService() {
		OkHttpClient client = sharedClient();
		// newBuilder keeps the shared dispatcher and pool. Without a cache folder the call runs
		// uncached.
		if (cached && FileCache.getDirectory() != null) {
			client = client.newBuilder()
					.cache(cache())
					.build();
		}
		// Callbacks are posted to the main thread, so listeners may touch views.
		Handler mainThread = new Handler(Looper.getMainLooper());
		return new Retrofit.Builder()
				.baseUrl(ApiConfig.baseUrl)
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.callbackExecutor(mainThread::post)
				.build()
				.create(ApiService.class);
	}
}

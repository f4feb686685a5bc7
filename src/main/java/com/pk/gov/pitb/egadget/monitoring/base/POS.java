package com.pk.gov.pitb.egadget.monitoring.base;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import filecache.FileCache;

import locale.LocaleUtils;

import netconfig.ConnectionPoolConfig;
import netconfig.ThreadPoolConfig;

import app.network.ApiClient;
import app.network.ApiConfig;

import app.util.MessageKey;
import app.util.PreferenceHelper;
import utils.RequestHeaders;
import app.util.StoragePaths;

/**
 * Application class of the app.
 */

public class POS extends Application {

	public static final String TAG = POS.class.getSimpleName();

	/**
	 * Instance variable defines instance of the application.
	 */
	private static POS instance;

	/**
	 * Application context of the POS.
	 */
	public static Context appContext;

	/**
	 * Current location of pos user.
	 */
	public static Location currentLocation;

	static {

		// Loaded in the static initializer so link() and head() can be called when onCreate runs.
		System.loadLibrary("native-lib");
	}

	/**
	 * Directory used for the image disk cache.
	 */
	private static File cacheDirectory;

	/**
	 * The primary web client.
	 */
	private static ApiClient primaryClient;

	/**
	 * The secondary web client.
	 */
	private static ApiClient secondaryClient;

	/**
	 * Image loader of the application.
	 */
	public static ImageLoader imageLoader;

	/**
	 * Pertaining low level api for getting instance of pos.
	 *
	 * @return pos instance.
	 */
	public static POS getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/**
	 * Concatenates latitude and longitude returns string to be used with server.
	 *
	 * @return concatenates latitude and longitude returned string.
	 */
	public static String getLocationString() {

		// Returns "" until the first location fix arrives.
		if (currentLocation != null) {

			double latitude = currentLocation.getLatitude(),
					longitude = currentLocation.getLongitude();

			// Example: latitude 31.5 and longitude 74.35 give "31.5,74.35".
			return String.format("%s,%s", latitude, longitude);
		}
		return "";
	}

	/**
	 * Configuring different pool and capacity based parameters in network and web libraries
	 * of the pos application.
	 */
	private void configurePools() {

		ThreadPoolConfig.setCapacity(8);
		ConnectionPoolConfig.setRequestCapacity(20);
		ConnectionPoolConfig.setMaxIdleConnections(160);
		ConnectionPoolConfig.setKeepAliveDuration(160000);
		ConnectionPoolConfig.setMaxIdleSpace(8000000);
	}

	/**
	 * Initialize cache directory
	 */
	private void initCacheDirectory() {
		// This replaces the images directory assigned in onCreate. The image loader has already
		// been built with that earlier value, so only FileCache uses this path.
		cacheDirectory = new File(StoragePaths.getFilesDirPath());
		
		FileCache.init(cacheDirectory);
	}

	/**
	 * Initialize image loader and create the app's storage directories.
	 */
	private void initImageLoader() {

		// 50 * 1024 * 1024 = 52,428,800 bytes for the LRU memory cache and the disk cache size.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.memoryCache(new LruMemoryCache(50 * 1024 * 1024))
				.diskCache(new UnlimitedDiskCache(cacheDirectory))
				.diskCacheSize(50 * 1024 * 1024)
				.build();

		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();

		// mkdirs creates missing parents, so this call also creates the ".files" directory checked
		// below.
		File imageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.egadget.monitoring/" + ".files/" + ".images/");

		// create imageDirectory if it doesn't exist
		if (!imageDirectory.exists()) {
			imageDirectory.mkdirs();
		}

		File filesDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.egadget.monitoring/" + ".files/");

		// create filesDirectory if it doesn't exist
		if (!filesDirectory.exists()) {
			filesDirectory.mkdirs();
		}
	}

	/**
	 * Initialize web library secondary client.
	 */
	private void initSecondaryClient() {
		secondaryClient = new ApiClient();
	}

	/**
	 * Initialize web library primary client.
	 */
	private void initPrimaryClient() {
		primaryClient = new ApiClient(true);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so appContext holds the base context until
		// onCreate replaces it with the application context.
		POS.appContext = base;
		String currentLanguage;
		// Only a null value falls back to "en" here. applyLanguage also treats an empty value as
		// missing.
		if (PreferenceHelper.getPreference(base, MessageKey.LANGUAGE.getKey()) == null) {
			currentLanguage = "en";
			PreferenceHelper.putPreference(POS.appContext, "en", MessageKey.LANGUAGE.getKey());
		} else {
			currentLanguage = PreferenceHelper.getPreference(appContext, MessageKey.LANGUAGE.getKey());
		}
		// Wrapping the base context makes resources resolve in the saved language from the start.
		super.attachBaseContext(LocaleUtils.wrapContext(base, currentLanguage));
	}

	public void applyLanguage() {
		if (PreferenceHelper.getPreference(POS.appContext, MessageKey.LANGUAGE.getKey()) == null || PreferenceHelper.getPreference(POS.appContext, MessageKey.LANGUAGE.getKey()).isEmpty()) {
			PreferenceHelper.putPreference(POS.appContext, "en", MessageKey.LANGUAGE.getKey());
		}
		LocaleUtils.applyLocale(this, PreferenceHelper.getPreference(this, MessageKey.LANGUAGE.getKey()));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		// The base URL and request header come from the native library and are assigned before the
		// API clients are created below.
		ApiConfig.baseUrl = link();
		RequestHeaders.header = head();
		cacheDirectory = StoragePaths.getImagesDir();
		// The Sugar database is initialised before any Unsent record is read or saved.
		com.orm.SugarContext.init(this);
		applyLanguage();
		initImageLoader();
		initSecondaryClient();
		initPrimaryClient();
		initCacheDirectory();
		configurePools();
	}

	public native static String link();

	public native static String head();
}

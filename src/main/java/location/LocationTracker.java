package location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location updates from android.location.LocationManager, each fix reported with the previous one.
 */
public class LocationTracker implements LocationListener {

	/**
	 * Request code of the location permission, checked by BaseLocationActivity.
	 */
	public static final int PERMISSION_REQUEST_CODE = 2000;

	/**
	 * Both permissions are requested together, but hasLocationPermission checks only the fine one.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	private final LocationManager locationManager;
	private final LocationCallback callback;
	private final long fastestInterval;
	private Location previousLocation;

	/**
	 * Starts location updates.
	 *
	 * @param requestCode     code reported to the callback when no provider can be used.
	 * @param minDistance     metres between two updates.
	 * @param interval        milliseconds between two updates.
	 * @param fastestInterval fixes sooner than this after the previous one are dropped.
	 * @param accuracy        Criteria accuracy of the provider.
	 * @param power           Criteria power requirement of the provider.
	 */
	@SuppressLint("MissingPermission")
	public LocationTracker(Context context, int requestCode, LocationCallback callback, float minDistance,
						   long interval, long fastestInterval, int accuracy, int power) {
		this.callback = callback;
		this.fastestInterval = fastestInterval;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(accuracy);
		criteria.setPowerRequirement(power);
		// Only enabled providers are considered; the result is null when none is enabled.
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			// The connection result passed here is null, so callbacks must handle a null value.
			callback.onConnectionFailed(requestCode, null);
			callback.onError("No location provider is enabled");
			return;
		}
		// Updates are delivered on the main looper, so the callbacks run on the main thread.
		locationManager.requestLocationUpdates(provider, interval, minDistance, this, Looper.getMainLooper());
	}

	public static boolean hasLocationPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Asks for the location permission, or shows why it is needed when the user denied it before.
	 */
	public static void requestLocationPermission(Context context, PermissionCallback callback) {
		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity) context;
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
			// Accepting only notifies the callback, which has to request the permission again;
			// cancel does nothing.
			showRationale(context, "Location permission is compulsory for Accessing location.",
					(dialog, which) -> callback.onRationaleAccepted("accepted"), null);
		} else {
			ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
		}
	}

	public static void openAppSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showError(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showRationale(Context context, String message, DialogInterface.OnClickListener onAccept,
									 DialogInterface.OnClickListener onCancel) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, onAccept)
				.setNegativeButton(android.R.string.cancel, onCancel)
				.show();
	}

	public void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Drops fixes that arrive too soon after the last kept one. With fastestInterval 5000 and
		// the last fix kept at 10000 ms, a fix at 14000 is dropped and one at 15000 is kept.
		// Dropped fixes never become the previous location.
		if (previousLocation != null && location.getTime() - previousLocation.getTime() < fastestInterval) {
			return;
		}
		Location previous = previousLocation;
		previousLocation = location;
		callback.onLocationChanged(location, previous, timeStamp(location), previous == null ? null : timeStamp(previous));
	}

	private static String timeStamp(Location location) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
		// the digits ASCII, and the time is shown in the device time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
	}
}

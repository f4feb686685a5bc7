package com.pk.gov.pitb.egadget.monitoring.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import location.LocationCallback;
import location.LocationTracker;
import location.PermissionCallback;

/**
 * This is the base class for the activities which uses the location services.
 */
public class BaseLocationActivity extends BaseActivity implements LocationCallback {

	/**
	 * Fixed simple class name, unlike the inherited tag, which uses the subclass's full name.
	 */
	private static final String TAG = BaseLocationActivity.class.getSimpleName();

	/**
	 * Location Tracker returned as reference to activity itself for reference.
	 */
	public LocationTracker locationManager;

	/**
	 * Mirrored into POS.currentLocation on every update.
	 */
	public Location currentLocation;

	/**
	 * Used to start location updates, asking for the location permission first where needed.
	 *
	 * @param context in which activity starts.
	 */
	public void startLocationUpdates(Context context) {
		try {
			// Runtime location permission exists only from API 23 (M). Older devices start
			// tracking directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				// Handle permission for Android SDK above 23.
				// First step to make it easier check permission.
				if (!LocationTracker.hasLocationPermission(context)) {
					// Setting up actions which need to be perform when the check got passed and user doesn't want to activate permission.
					LocationTracker.requestLocationPermission(context, new PermissionCallback() {
						@Override
						public void onRationaleAccepted(String status) {
							// When permission is missing, tracking is not started here.
							// onRequestPermissionsResult calls this method again once it is
							// granted.
							LocationTracker.openAppSettings(context);
						}
					});
				} else {
					// Start getting location updates.
					locationManager = new LocationTracker(context, 0,
							this, 0, 2000L, 1000L, Criteria.ACCURACY_FINE, Criteria.POWER_MEDIUM);
				}
			} else {
				// On Android SDK below API level 23 no check needs to perform.
				locationManager = new LocationTracker(context, 0,
						this, 0, 2000L, 1000L, Criteria.ACCURACY_FINE, Criteria.POWER_MEDIUM);
			}
		} catch (Exception e) {
			// Any failure is only logged, so locationManager can remain null.
			e.printStackTrace();
		}
	}

	/**
	 * Called when an error occur in providing or accepting continuous locations on device.
	 *
	 * @param errorMessage to be displayed to user.
	 */
	@Override
	public void onError(String errorMessage) {
		LocationTracker.showError(this, errorMessage);
	}

	/**
	 * This function is executed whenever a new location has been sensed by the location provider.
	 *
	 * @param currentLocation     : Current location to be received by user.
	 * @param previousLocation    : Previous location to be received by user.
	 * @param currentTimeStamp    : Current time stamp to be used by user.
	 * @param previousTimeStamp   : Previous time stamp to be used by user.
	 */
	@Override
	public void onLocationChanged(Location currentLocation,
								  Location previousLocation,
								  String currentTimeStamp,
								  String previousTimeStamp) {

		// Static copy so POS.getLocationString can read the latest fix outside this activity.
		POS.currentLocation = currentLocation;
		this.currentLocation = currentLocation;
		String msg = "eGadget" +
				"{" +
				"mCurrentLocation=" + POS.currentLocation +
				POS.currentLocation.toString() +
				"}";

		Log.v(TAG, msg);
	}

	/**
	 * Called when google api client tries to connect with play services and it fails.
	 *
	 * @param requestCode      : onError Request code for further processing code.
	 * @param connectionResult : connectionResult that can be resolved to fix error.
	 */
	@Override
	public void onConnectionFailed(int requestCode, ConnectionResult connectionResult) {
		// Result code at which request failed.
		switch (requestCode) {

			// Code when google api client was fail.
			case 0:
				break;

			// Code when resolution is requested from google api client while building google api client.
			case 1:
				// Only request code 1 with a resolvable result starts a resolution, using request
				// code 9000. Code 0 and other codes are ignored.
				if (connectionResult.hasResolution()) {
					try {
						// Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
						connectionResult.startResolutionForResult(this, 9000);
					} catch (IntentSender.SendIntentException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

		if (requestCode == LocationTracker.PERMISSION_REQUEST_CODE) {
			// An empty grantResults, as when the request is cancelled, is treated as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				/*User granted the permission. So, just start the location updates again.*/
				startLocationUpdates(BaseLocationActivity.this);
			} else {
				//User denied the permission. So, show the user a rationale why we need location.
				LocationTracker.showRationale(BaseLocationActivity.this, "Location permission is compulsory for Accessing location.", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LocationTracker.openAppSettings(BaseLocationActivity.this);
					}
				}, null);
			}
		}
	}


	@Override
	protected void onStop() {

		super.onStop();

		/*Terminate old location manager if it is already running.*/
		if (locationManager != null) {
			// Updates stop in onStop. This class does not restart them in onStart, so
			// startLocationUpdates must be called again.
			locationManager.stop();
		}
	}
}

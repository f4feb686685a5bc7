package location;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives the fixes of a LocationTracker and its errors.
 */
public interface LocationCallback {

	void onError(String errorMessage);

	/**
	 * The previous location and its time stamp are null on the first fix.
	 */
	void onLocationChanged(Location currentLocation, Location previousLocation,
						   String currentTimeStamp, String previousTimeStamp);

	void onConnectionFailed(int requestCode, ConnectionResult connectionResult);
}

package location;

/**
 * Called when the user accepted the rationale for the location permission.
 */
public interface PermissionCallback {

	/**
	 * LocationTracker passes "accepted" as the status.
	 */
	void onRationaleAccepted(String status);
}

/*
 * Follows the dashboard's location permission flow. The dashboard asks with request code 2000, and
 * a location manager appears only once permission is granted. A simulated GPS reading then shows
 * up both in POS and in the request parameters.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.base.POS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.util.AppUtils;

public class LocationTest extends BackendTest {

    @Test
    public void permissionIsAskedAndFixesGoOutWithRequests() throws Exception {
        loggedInUser("nadeem");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        // BackendTest grants only the camera, so before the answer no location manager is set.
        assertNull(activity.locationManager);

        // The permissions are granted in the shadow first so they hold when the callback runs; the
        // two results passed mark both as granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(2000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(activity.locationManager);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.4697);
        fix.setLongitude(74.2728);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Idling delivers the simulated reading on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The reading is expected as "latitude,longitude", here 31.4697,74.2728, both in POS and
        // under "location" in the request parameters.
        assertEquals("31.4697,74.2728", POS.getLocationString());
        assertEquals("31.4697,74.2728", AppUtils.buildRequestParams(app).get("location"));
    }
}

/*
 * Starts the app the way the launcher does and checks where it lands. With no user saved it lands
 * on the login screen, which syncs reference data; with a saved user it lands on the dashboard.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.response.District;
import com.pk.gov.pitb.egadget.monitoring.response.Make;
import com.pk.gov.pitb.egadget.monitoring.response.Thana;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.util.AppUtils;

public class AppStartTest extends BackendTest {

    /**
     * Fails unless the package's launcher intent names LoginActivity, then builds that activity
     * from the same intent.
     */
    private LoginActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void launcherShowsLoginAndSyncsReferenceData() {
        LoginActivity activity = launch();
        assertTrue(activity.findViewById(R.id.rl_submit_login).isShown());
        // Only the district count is waited on; the thana and make counts are expected to be
        // stored by then.
        waitFor(() -> SugarRecord.count(District.class) == 2);
        assertEquals(3, SugarRecord.count(Thana.class));
        assertEquals(4, SugarRecord.count(Make.class));
        assertFalse(AppUtils.buildRequestParams(app).get("input_type_local").isEmpty());
    }

    @Test
    public void savedUserOpensDashboard() throws Exception {
        // Reference data is synced and a logged-in user is saved before launch, so the login
        // screen is expected to finish at once and start the dashboard.
        syncReferenceData();
        loggedInUser("sana");
        LoginActivity activity = launch();
        assertTrue(activity.isFinishing());
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

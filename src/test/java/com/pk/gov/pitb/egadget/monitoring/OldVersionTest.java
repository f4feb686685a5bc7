/*
 * Tests that an app older than the backend's minimum version cannot log in. The base class's
 * backend is started with a minimum version code of 12, and a valid login is expected to fail with
 * the out-of-date message. Confirming that dialog must open the store page for this package and
 * close the activity.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OldVersionTest extends BackendTest {

    /**
     * Sets the minimum version code the base class gives its backend; the assertions below expect
     * the app's own version to fall short of it.
     */
    @Override
    protected int minVersionCode() {
        return 12;
    }

    @Test
    public void oldVersionLoginOpensStoreAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the launcher's sync is refused first
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((EditText) activity.findViewById(R.id.et_username)).setText("ali");
        ((EditText) activity.findViewById(R.id.et_password)).setText(PASSWORD);
        activity.findViewById(R.id.rl_submit_login).performClick();
        // The login request runs off the main thread, so the test polls until the progress dialog
        // closes before reading the latest dialog.
        waitFor(() -> !activity.progressDialog.isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_version_not_updated),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper by the button's listener, so the started activity
        // and the finish call have happened before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the prefix is checked, so extra query parameters after the package name still pass.
        assertTrue(store.getDataString().startsWith("market://details?id=com.pk.gov.pitb.egadget.monitoring"));
        assertTrue(activity.isFinishing());
    }
}

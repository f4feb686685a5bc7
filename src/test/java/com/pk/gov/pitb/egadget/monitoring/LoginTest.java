/*
 * Tests the login screen under Robolectric. A verified user is saved and sent to the dashboard,
 * and the form's field checks show their messages. An unverified user is sent to verification with
 * their credentials.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.network.RequestBodies.textBody;

import android.content.Intent;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.VerifyAccountActivity;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.network.ApiClient;
import app.network.ApiConfig;
import app.util.AppUtils;

public class LoginTest extends BackendTest {

    @Test
    public void verifiedUserIsSavedAndDashboardOpens() throws Exception {
        // registerUser signs up, verifies and logs in through the API, so the account is verified
        // before the screen is used.
        registerUser("ali");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("ali");
        ((EditText) activity.findViewById(R.id.et_password)).setText(PASSWORD);
        activity.findViewById(R.id.rl_submit_login).performClick();
        // The activity finishes once login is answered; only then are the saved User and the next
        // activity checked.
        waitFor(activity::isFinishing);
        assertEquals("ali", SugarRecord.first(User.class).getUsername());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // Only that some toast was shown is checked, not its text.
        assertTrue(lastToast().length() > 0);
    }

    /**
     * Types both fields, clicks submit and returns the latest toast at once, without running the
     * looper.
     */
    private static String submit(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.rl_submit_login).performClick();
        return lastToast();
    }

    @Test
    public void loginFormChecks() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(activity.getString(R.string.enter_user_name), submit(activity, "", PASSWORD));
        assertEquals(activity.getString(R.string.first_letter_cannot_be_capital), submit(activity, "Ali", PASSWORD));
        assertEquals(activity.getString(R.string.enter_password), submit(activity, "ali", ""));
        // "Secret#" is 7 chars, 3 short of the accepted PASSWORD.
        assertEquals(activity.getString(R.string.min_length_password), submit(activity, "ali", "Secret#"));
        // A leading space before the capital does not get past the check.
        assertEquals(activity.getString(R.string.first_letter_cannot_be_capital), submit(activity, " Ali", PASSWORD));
    }

    @Test
    public void unverifiedUserIsSentToVerification() throws Exception {
        // Signs up without verifying, so the account exists but is unverified.
        new ApiClient().getService().signUp(AppUtils.buildRequestParams(app), ApiConfig.baseUrl + "signup",
                textBody("noor"), textBody(PASSWORD), null, null, null, null, null, null, null, null, null, null, null,
                null, null).execute();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(activity, "noor", PASSWORD);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(activity.getString(R.string.error_verify_your_account), lastToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyAccountActivity.class.getName(), next.getComponent().getClassName());
        // The username and password are handed on as extras for the verify screen.
        assertEquals("noor", next.getStringExtra("username_data"));
        assertEquals(PASSWORD, next.getStringExtra("password_data"));
    }
}

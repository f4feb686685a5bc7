/*
 * Drives the account screens, VerifyAccountActivity and ForgotPasswordActivity, under Robolectric
 * against the BackendStub that BackendTest starts. Each test builds a screen, types into its
 * fields and clicks a button. It then reads either the latest toast or the user record the backend
 * holds.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;

import static app.network.RequestBodies.textBody;

import android.app.Activity;
import android.content.Intent;

import com.pk.gov.pitb.egadget.monitoring.activity.ForgotPasswordActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.VerifyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import app.network.ApiClient;
import app.network.ApiConfig;
import app.util.AppUtils;
import app.util.PreferenceHelper;

public class AccountTest extends BackendTest {

    /**
     * Clicks the view and returns the text of the latest toast, which lastToast reads from the
     * toast's TextView when it has one.
     */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return lastToast();
    }

    /**
     * Starts the verify screen with the username and the shared PASSWORD as extras; setup runs it
     * through create, start and resume.
     */
    private VerifyAccountActivity verify(String username) {
        Intent intent = new Intent(app, VerifyAccountActivity.class)
                .putExtra("username_data", username).putExtra("password_data", PASSWORD);
        return Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
    }

    @Test
    public void otpSavedAtSignUpVerifiesAccount() throws IOException {
        // Signs up straight through ApiService with only a username and password, every other
        // field null, and keeps the OTP from the answer.
        String otp = new ApiClient().getService().signUp(AppUtils.buildRequestParams(app), ApiConfig.baseUrl + "signup",
                textBody("omar"), textBody(PASSWORD), null, null, null, null, null, null, null, null, null, null, null,
                null, null).execute().body().getData().getOtp();
        // Saved before the activity is built, because no code is typed and the account is still
        // expected to end up verified.
        PreferenceHelper.putPreference(app, otp, "OTP");
        PreferenceHelper.putPreference(app, "omar", "USERNAME_OTP");
        VerifyAccountActivity activity = verify("omar");
        click(activity, R.id.btn_submit);
        waitFor(activity::isFinishing);
        assertEquals("1", backend.user("omar").get("verified").getAsString());
    }

    @Test
    public void emptyOtpIsRefused() {
        VerifyAccountActivity activity = verify("umer");
        assertEquals(activity.getString(R.string.enter_otp), click(activity, R.id.btn_submit));
    }

    @Test
    public void codeFromForgotPasswordSetsNewPassword() throws IOException {
        registerUser("hina");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity, R.id.et_username, "hina");
        click(activity, R.id.btn_send_code);
        // Waits for the progress dialog to close, so the send-code request has been answered
        // before the reset code is read from the backend.
        waitFor(() -> !activity.progressDialog.isShowing());
        type(activity, R.id.et_code, backend.resetCode("hina"));
        type(activity, R.id.et_password, "Newpass#456");
        click(activity, R.id.btn_submit);
        waitFor(activity::isFinishing);
        assertEquals("Newpass#456", backend.user("hina").get("password").getAsString());
    }

    @Test
    public void forgotPasswordChecks() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals(activity.getString(R.string.enter_user_name), click(activity, R.id.btn_send_code));
        type(activity, R.id.et_username, "hina");
        assertEquals(activity.getString(R.string.enter_code), click(activity, R.id.btn_submit));
        type(activity, R.id.et_code, "123456");
        type(activity, R.id.et_password, "newpass#456");
        // This password differs from the one accepted in the test above only in the case of its
        // first letter, yet it is refused.
        assertEquals(activity.getString(R.string.password_error), click(activity, R.id.btn_submit));
    }
}

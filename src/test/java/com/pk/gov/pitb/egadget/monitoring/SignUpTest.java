/*
 * Tests the sign-up screen after reference data has been synced. fill types a valid value into
 * every field and picks the district and thana spinners, idling the main looper after each pick so
 * dependent lists update. assertRefused refills the form, breaks one field and reads the toast the
 * submit shows. A complete sign-up is checked at the backend, in the stored preferences, and in
 * the next started activity.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferenceHelper;

public class SignUpTest extends BackendTest {

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // setSelection posts the selection callback, so the looper is idled for the thana list to
        // follow the district before the next pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills every field validly, but takes no photo. */
    private static void fill(Activity activity, String username) {
        type(activity, R.id.et_username, username);
        type(activity, R.id.et_password, PASSWORD);
        type(activity, R.id.et_confirmpassword, PASSWORD);
        type(activity, R.id.et_name, "Zara Ahmed");
        type(activity, R.id.et_cellNumber, "03001234567");
        type(activity, R.id.et_cnic, "3520212345671");
        type(activity, R.id.et_shopName, "Zara Mobiles");
        type(activity, R.id.et_market, "Hall Road");
        type(activity, R.id.et_shopAddress, "Shop 4");
        type(activity, R.id.et_email, "zara@shop.pk");
        type(activity, R.id.et_confirm_email, "zara@shop.pk");
        select(activity, R.id.spinner_district, 1);
        // Position 2 of the thana spinner is the station stored as police_station_id "2" in the
        // first test.
        select(activity, R.id.spinner_thana, 2);
    }

    private static String submit(Activity activity) {
        activity.findViewById(R.id.btn_signup).performClick();
        // Returns the latest toast, which may be left over from an earlier submit if this one
        // shows none.
        return lastToast();
    }

    private static void assertRefused(Activity activity, int field, String value, int message) {
        // Refilling first means each check runs with only its one field broken, so the toast
        // belongs to that field.
        fill(activity, "zain");
        type(activity, field, value);
        assertEquals(activity.getString(message), submit(activity));
    }

    private SignUpActivity launch() {
        syncReferenceData();
        return Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    @Test
    public void signUpKeepsUnverifiedUserAndSavesOtp() throws Exception {
        SignUpActivity activity = launch();
        fill(activity, "zara");
        // With district 1 picked, the thana spinner holds three items.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_thana)).getCount());
        activity.findViewById(R.id.rl_chooseFile).performClick();
        takePhoto(activity);
        activity.findViewById(R.id.btn_signup).performClick();
        waitFor(activity::isFinishing);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        JsonObject user = backend.user("zara");
        // The new user is stored unverified, with the otp the backend generated, and that otp is
        // saved on the device.
        assertEquals("0", user.get("verified").getAsString());
        assertEquals("2", user.get("police_station_id").getAsString());
        assertTrue(user.has("photo"));
        assertEquals(user.get("otp").getAsString(), PreferenceHelper.getPreference(app, "OTP"));
        assertEquals("zara", PreferenceHelper.getPreference(app, "USERNAME_OTP"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpFormChecks() {
        SignUpActivity activity = launch();
        assertRefused(activity, R.id.et_username, "", R.string.enter_user_name);
        // A username starting with a capital letter is refused.
        assertRefused(activity, R.id.et_username, "Zain", R.string.first_letter_cannot_be_capital);
        assertRefused(activity, R.id.et_username, "zain ali", R.string.space_not_allowed_username);
        // This lowercase password with a symbol and digits is refused by the password rule.
        assertRefused(activity, R.id.et_password, "secret#123", R.string.password_error);
        // Differs from the valid password only in its last digit.
        assertRefused(activity, R.id.et_confirmpassword, "Secret#124", R.string.confirm_password_not_match);
        assertRefused(activity, R.id.et_cellNumber, "0300123456", R.string.valid_mobile);
        // Nine digits, too short for a CNIC.
        assertRefused(activity, R.id.et_cnic, "352021234", R.string.valid_cnic);
        assertRefused(activity, R.id.et_confirm_email, "zain@shop.pk", R.string.email_confirm_email_mismatch);
        fill(activity, "zain");
        // Every field is valid but no photo was taken.
        assertEquals(activity.getString(R.string.take_pic), submit(activity));
        select(activity, R.id.spinner_district, 0);
        // The district check comes before the photo check, since the toast changes once the
        // district is reset to position 0.
        assertEquals(activity.getString(R.string.select_district), submit(activity));
    }

    @Test
    public void cnicFieldInsertsDashes() {
        SignUpActivity activity = launch();
        EditText cnic = activity.findViewById(R.id.et_cnic);
        cnic.setText("3520212");
        // A dash is inserted after the fifth digit as the user types.
        assertEquals("35202-12", cnic.getText().toString());
        cnic.setText("3520212345671");
        // Thirteen digits are shaped as 5-7-1 with two dashes.
        assertEquals("35202-1234567-1", cnic.getText().toString());
    }
}

/*
 * Tests the profile screen against the backend the base class runs. Each test syncs reference data
 * and logs a user in, then opens the profile. Fields are edited through the views, with districts
 * and thanas picked from list dialogs, and the saves are checked both at the backend and in the
 * single local User row. The third test walks the save checks one at a time, fixing each fault
 * before it triggers the next.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.ProfileActivity;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends BackendTest {

    /**
     * The generic findViewById infers EditText from the return type, so a wrong id fails with a
     * cast error at the caller.
     */
    private static EditText field(ProfileActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Clicking a district or thana field opens a list dialog, and clickOnItem chooses the entry by
     * its zero-based index.
     */
    private static void pick(ProfileActivity activity, int id, int item) {
        field(activity, id).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void editedProfileSavedAtBackendAndLocally() throws Exception {
        syncReferenceData();
        loggedInUser("imran");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // These values come from the record that loggedInUser stores, so the form is shown
        // prefilled before any edit.
        assertEquals("Ali Khan", field(activity, R.id.et_name).getText().toString());
        assertEquals("03001234567", field(activity, R.id.et_cellNumber).getText().toString());
        assertEquals("Lahore", field(activity, R.id.et_district).getText().toString());
        assertEquals("Model Town", field(activity, R.id.et_thana).getText().toString());
        field(activity, R.id.et_name).setText("Imran Ali");
        // Index 1 of the district list is Rawalpindi. Changing the district clears the chosen
        // thana back to its placeholder, as the next assertion shows.
        pick(activity, R.id.et_district, 1);
        assertEquals("Rawalpindi", field(activity, R.id.et_district).getText().toString());
        assertEquals("Select Thana", field(activity, R.id.et_thana).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // The save is refused while the thana still shows its placeholder, so nothing is sent yet.
        assertEquals(app.getString(R.string.select_thana), lastToast());
        pick(activity, R.id.et_thana, 0);
        assertEquals("Saddar", field(activity, R.id.et_thana).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // The save runs asynchronously; the activity finishing marks its completion.
        waitFor(activity::isFinishing);
        // The progress dialog shown during the save must be dismissed, not just hidden behind the
        // finished activity.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        JsonObject saved = backend.user("imran");
        assertEquals("Imran Ali", saved.get("name").getAsString());
        // Rawalpindi is stored as district id "2" and Saddar as police station id "3", so the ids
        // sent are derived from the picked items, not from their list positions.
        assertEquals("2", saved.get("district_id").getAsString());
        assertEquals("3", saved.get("police_station_id").getAsString());
        // A single row shows that saving updates the existing user record rather than inserting a
        // second one.
        assertEquals(1, SugarRecord.count(User.class));
        User local = SugarRecord.first(User.class);
        assertEquals("Imran Ali", local.getName());
        assertEquals("3", local.getPoliceStationId());
        assertEquals("Saddar", local.getPoliceStationName());
    }

    @Test
    public void editedIdentityTypeSaved() throws Exception {
        syncReferenceData();
        User user = loggedInUser("faisal");
        // With the CNIC cleared and an identity type set, the profile shows the identity type
        // field filled from the user's record.
        user.setCnic("");
        user.setShopkeeperIdentifyType("Passport");
        user.save();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Passport", field(activity, R.id.et_identity_type).getText().toString());
        field(activity, R.id.et_identity_type).setText("Driving Licence");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Driving Licence", backend.user("faisal").get("shopkeeper_identify_type").getAsString());
        assertEquals("Driving Licence", SugarRecord.first(User.class).getShopkeeperIdentifyType());
    }

    @Test
    public void profileChecksShowTheirMessages() throws Exception {
        syncReferenceData();
        loggedInUser("junaid");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // "ali@shop" has no dot after the at sign and is refused. The next step fixes it so the
        // following check is reached.
        field(activity, R.id.et_email).setText("ali@shop");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.enter_email_valid_address), lastToast());
        field(activity, R.id.et_email).setText("ali@shop.pk");
        // Ten digits, one short of an eleven-digit mobile number, so the mobile check fails.
        field(activity, R.id.et_cellNumber).setText("0300123456");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.valid_mobile), lastToast());
        // A name of a single space counts as empty, so the name check treats whitespace-only input
        // as blank.
        field(activity, R.id.et_name).setText(" ");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.enter_name), lastToast());
        // None of the three attempts reached the backend, so the stored name is still the
        // original.
        assertEquals("Ali Khan", backend.user("junaid").get("name").getAsString());
    }
}

/*
 * Exercises the dashboard's entry form from filling to submission, both online and offline. It
 * also covers recreating the form, showing a rotated photo, logging out and the form's field
 * checks. Each test needs synced reference data and a saved user first, and dashboard sets both up
 * before building the activity. Online submissions are read back from BackendStub by the saved
 * user's id, and offline ones from the Unsent and Report tables through SugarRecord.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import app.network.ApiConfig;

public class DashboardTest extends BackendTest {

    /**
     * The sync comes first so that reference data is stored before the form that fillEntryForm
     * fills is built.
     */
    private DashBoardActivity dashboard(String username) throws Exception {
        syncReferenceData();
        loggedInUser(username);
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @Test
    public void entryIsSavedOnline() throws Exception {
        DashBoardActivity activity = dashboard("farhan");
        fillEntryForm(activity);
        takeEntryPhotos(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        // The backend's entries are looked up by user id, so the id is taken from the saved User.
        String userId = SugarRecord.first(User.class).getUserId();
        waitFor(() -> !backend.entries(userId).isEmpty());
        JsonObject entry = backend.entries(userId).get(0);
        assertEquals("sale", entry.get("form_type").getAsString());
        assertEquals(IMEI, entry.get("identifier").getAsString());
        // The CNIC was typed as 13 plain digits and is expected to arrive grouped 5-7-1 with
        // dashes.
        assertEquals("35202-1234567-1", entry.get("cnic").getAsString());
        // Both photos are expected as URLs under baseUrl + "pictures/".
        assertTrue(entry.get("picture").getAsString().startsWith(ApiConfig.baseUrl + "pictures/"));
        assertTrue(entry.get("picture_shopkeeper").getAsString().startsWith(ApiConfig.baseUrl + "pictures/"));
        // An emptied cell field marks that the form was reset after the answer; by then the
        // locally saved Report must carry the backend's post_id.
        waitFor(() -> ((EditText) activity.findViewById(R.id.et_cell)).getText().length() == 0);
        assertEquals(entry.get("post_id").getAsString(), SugarRecord.first(Report.class).getPostId());
    }

    @Test
    public void entryIsQueuedOfflineWithOtherMake() throws Exception {
        DashBoardActivity activity = dashboard("hamza");
        // Going offline before filling means the submit cannot reach the backend.
        network(false);
        fillEntryForm(activity);
        ((Spinner) activity.findViewById(R.id.spinner_make)).setSelection(4);
        // Idling lets the make selection take effect, after which the other-make field is expected
        // to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ti_other_make).getVisibility());
        type(activity, R.id.et_other_make, "Infinix");
        takeEntryPhotos(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        // Offline, the submit is expected to store exactly one Unsent of TYPE_POST at once,
        // holding the entry as JSON, with no wait needed.
        List<Unsent> unsent = SugarRecord.listAll(Unsent.class);
        assertEquals(1, unsent.size());
        assertEquals(Unsent.TYPE_POST, unsent.get(0).getType());
        JsonObject json = JsonParser.parseString(unsent.get(0).getJsonData()).getAsJsonObject();
        assertEquals(IMEI, json.get("identifier").getAsString());
        assertEquals("Infinix", json.get("make").getAsString());
        // The customer and shopkeeper photo values must differ.
        assertNotEquals(json.get("picture"), json.get("picture_shopkeeper"));
        // The local Report gets "-1" as its post id, and the backend holds no entries for the
        // user.
        assertEquals("-1", SugarRecord.first(Report.class).getPostId());
        assertTrue(backend.entries(SugarRecord.first(User.class).getUserId()).isEmpty());
    }

    @Test
    public void datePickerIsRestoredWhenTheFormIsRecreated() throws Exception {
        syncReferenceData();
        loggedInUser("saad");
        // The controller is kept so the activity can be recreated with the date picker open; the
        // dialog must be showing again afterwards.
        ActivityController<DashBoardActivity> form = Robolectric.buildActivity(DashBoardActivity.class).setup();
        form.get().findViewById(R.id.et_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photoTakenSidewaysIsShownUpright() throws Exception {
        DashBoardActivity activity = dashboard("adeel");
        // A 40 by 20 JPEG tagged as rotated 270 degrees is expected to be shown 20 wide and 40
        // high, with width and height swapped.
        File sideways = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(sideways)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        activity.findViewById(R.id.ll_take_pic).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Copies the tagged file into the Uri the camera intent asked for, instead of the fresh
        // bitmap that takePhoto writes, so the EXIF tag reaches the app.
        try (OutputStream out = app.getContentResolver().openOutputStream(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(sideways.toPath(), out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_cam)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void logoutClearsUserAndOpensLogin() throws Exception {
        DashBoardActivity activity = dashboard("imran");
        // Logging out empties the User table, starts the login screen and finishes the dashboard.
        activity.findViewById(R.id.tvRightDrawableLogout).performClick();
        assertEquals(0, SugarRecord.count(User.class));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Refills the whole valid form each time, so each check sees only its own change; returns the
     * toast the submit leaves.
     */
    private String refusal(DashBoardActivity activity, Runnable change) {
        fillEntryForm(activity);
        change.run();
        activity.findViewById(R.id.btn_submit).performClick();
        return lastToast();
    }

    @Test
    public void formChecksShowTheirMessages() throws Exception {
        DashBoardActivity a = dashboard("junaid");
        assertEquals(a.getString(R.string.please_enter_customer_name),
                refusal(a, () -> type(a, R.id.et_customer_name, " ")));
        // Ten digits, one short of the eleven in the valid number.
        assertEquals(a.getString(R.string.valid_mobile), refusal(a, () -> type(a, R.id.et_cell, "0321123456")));
        assertEquals("Please enter CNIC Number", refusal(a, () -> type(a, R.id.et_cnic, "")));
        assertEquals("Please Select Make",
                refusal(a, () -> ((Spinner) a.findViewById(R.id.spinner_make)).setSelection(0)));
        assertEquals("Please enter Model of Device", refusal(a, () -> type(a, R.id.et_model, "")));
        // Fifteen digits, the same length as the valid IMEI, yet refused.
        assertEquals("Please enter valid IMEI number", refusal(a, () -> type(a, R.id.et_imei_1, "111111111111111")));
        assertEquals("Please enter Date", refusal(a, () -> type(a, R.id.et_date, "")));
        // Nothing is changed and no photos are taken, so the customer picture is what is reported
        // missing.
        assertEquals("Please take Customer Picture", refusal(a, () -> { }));
    }
}

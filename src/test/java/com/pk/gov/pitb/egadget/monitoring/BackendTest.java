package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.base.POS;
import com.pk.gov.pitb.egadget.monitoring.network.ApiService;
import com.pk.gov.pitb.egadget.monitoring.response.Category;
import com.pk.gov.pitb.egadget.monitoring.response.LoginResponse;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.network.ApiClient;
import app.network.ApiConfig;
import app.util.AppUtils;
import backend.BackendStub;

import static app.network.RequestBodies.textBody;

/**
 * Runs the app against the backend stand-in of stubs/, started on a free port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /**
     * This password passes the login and reset checks that shorter or lowercase-first variants
     * fail in the tests.
     */
    protected static final String PASSWORD = "Secret#123";
    /**
     * 15 digits, accepted by the entry form, while "111111111111111" is refused.
     */
    protected static final String IMEI = "356938035643809";

    protected BackendStub backend;
    protected POS app;

    /**
     * Each test gets its own stub and its own base URL, so no data carries over between tests.
     */
    @Before
    public void startBackend() throws Exception {
        app = (POS) RuntimeEnvironment.getApplication();
        // an installed app is signed: its signature goes out encrypted with every request
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        // the device's camera and location, as the entry form needs them
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.front", true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // FileProvider caches the first test's storage root in a static map
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The stub takes its minimum version from minVersionCode(), which subclasses can override.
        backend = new BackendStub(minVersionCode());
        // Port 0 lets the stub pick a free port. ApiConfig.baseUrl is static, so it must be set
        // here before any request goes out.
        ApiConfig.baseUrl = backend.start(0);
    }

    @After
    public void stopBackend() throws IOException {
        backend.shutdown();
    }

    protected int minVersionCode() {
        return 11;
    }

    /** Runs the main looper, where the answers of the backend arrive, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // A 10 second limit turns a condition that never holds into a failure instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the callbacks posted to the main looper. The sleep gives the HTTP
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Syncs the reference data as the launcher does when no user is saved. */
    protected void syncReferenceData() {
        // With no user saved, LoginActivity starts the sync. A first Category row is taken as the
        // sign that it has finished.
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> SugarRecord.count(Category.class) > 0);
    }

    /** Signs up, verifies and logs in a user through the app's ApiService; returns the login answer. */
    protected LoginResponse registerUser(String username) throws IOException {
        ApiService api = new ApiClient().getService();
        Map<String, String> headers = AppUtils.buildRequestParams(app);
        String otp = api.signUp(headers, ApiConfig.baseUrl + "signup", textBody(username), textBody(PASSWORD),
                textBody("03001234567"), textBody("1"), textBody("1"), textBody("Ali Khan"), textBody("35202-1234567-1"),
                null, null, textBody("1234"), textBody("Ali Mobiles"), textBody("ali@shop.pk"), textBody("Hall Road"),
                textBody("Shop 4"), null).execute().body().getData().getOtp();
        // Verifies with the OTP the stub returned at sign-up; without this step the login below is
        // treated as unverified.
        api.verifyAccount(headers, ApiConfig.baseUrl + "verify_account", username, PASSWORD, otp).execute();
        return api.login(headers, ApiConfig.baseUrl + "login", username, PASSWORD).execute().body();
    }

    /** Registers a user and saves it as the app does after logging in. */
    protected User loggedInUser(String username) throws IOException {
        LoginResponse login = registerUser(username);
        // The user is saved before its records, as the app does. Screens opened afterwards read
        // both from Sugar.
        login.getUser().save();
        SugarRecord.saveInTx(login.getUserRecords());
        return login.getUser();
    }

    /** Text of the latest toast, as AlertUtils or Toast.makeText shows it. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts without a TextView view fall back to the shadow's own text.
        View view = toast == null ? null : toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Takes the app online or offline, as NetworkUtils.isNetworkAvailable sees it. */
    protected void network(boolean on) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(on);
    }

    /** Scrolls a list down past the first screen, then part of the way up, so that its rows are recycled. */
    protected static void scroll(RecyclerView list) {
        list.scrollBy(0, 800);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, -200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the dashboard's entry form with a valid sale of a phone, the photos aside. */
    protected static void fillEntryForm(DashBoardActivity activity) {
        activity.findViewById(R.id.tv_sale).performClick();
        ((RadioGroup) activity.findViewById(R.id.rg_category)).check(1);
        ((Spinner) activity.findViewById(R.id.spinner_make)).setSelection(1);
        type(activity, R.id.et_model, "Galaxy A52");
        type(activity, R.id.et_customer_name, "Bilal Ahmed");
        type(activity, R.id.et_cell, "03211234567");
        // Typed without dashes; the backend receives it as "35202-1234567-1".
        type(activity, R.id.et_cnic, "3520212345671");
        type(activity, R.id.et_imei_1, IMEI);
        activity.findViewById(R.id.et_date).performClick();
        // Idling lets the date dialog show before it is fetched. Confirming it keeps the date the
        // picker opened with.
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the customer's and the shopkeeper's photos of the entry form. */
    protected void takeEntryPhotos(DashBoardActivity activity) throws IOException {
        activity.findViewById(R.id.ll_take_pic).performClick();
        takePhoto(activity);
        activity.findViewById(R.id.ll_front_take_pic).performClick();
        takePhoto(activity);
    }

    /** Plays the camera: writes a photo where the picker asked and returns RESULT_OK to the activity. */
    protected void takePhoto(Activity activity) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The camera intent carries the URI the app reads the photo from, so the JPEG must be
        // written there before the result is returned.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }
}

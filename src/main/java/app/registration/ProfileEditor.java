/*
 * Edits the locally stored user's profile: loadData reads the first User row and the matching
 * District and Thana rows from the Sugar database, finds the form views and fills them, and
 * bindListeners then wires the save button, photo frame and district and thana pickers. The
 * constructor must call loadData before bindListeners, because the listeners attach to views that
 * loadData looks up. On save, validateInput copies the form into the shared user object, and
 * ProfileUpdateTask sends it as a multipart request. The reply comes back through onResponse or
 * onFailure, which restore the form and, on success, replace the stored User. Picked photos arrive
 * through onActivityResult and ImagePicker to onImagePicked, which sets photoPath for the next
 * upload.
 */
package app.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.activity.ProfileActivity;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.base.POS;
import com.pk.gov.pitb.egadget.monitoring.response.District;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.Thana;
import com.pk.gov.pitb.egadget.monitoring.response.UpdateProfileResponse;
import com.pk.gov.pitb.egadget.monitoring.response.User;
import com.pk.gov.pitb.egadget.monitoring.widget.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.RequestBodies;
import app.network.ResponseListener;

import app.ui.AlertUtils;
import app.util.AppUtils;
import app.util.CnicFormatter;
import app.util.ImagePicker;
import app.util.NetworkUtils;

public class ProfileEditor implements ImagePicker.ImagePickerCallback , ResponseListener {

    private Activity activity;

    /**
     * Every district in the database, in the order listAll returns them; the district dialog's row
     * index maps straight into this list.
     */
    private List<District> districts = new ArrayList<>();
    private EditText nameField, emailField, mobileField, cnicField, shopNameField, shopAddressField, districtField, thanaField, marketField, ntnField,identityTypeField;

    private String photoPath;
    /**
     * Zero means no thana chosen yet; showThanaDialog then falls back to the stored user's police
     * station id.
     */
    private long thanaId;

    private Context context;
    private CustomTextView usernameView, saveButton;
    private View view;
    private ImageView  photoView;
    private FrameLayout  pictureFrame;
    private ProgressDialog  progressDialog;
    /**
     * The one User row loaded in loadData; validateInput writes into it and ProfileUpdateTask
     * sends it, so all three work on the same object.
     */
    private User user;
    /**
     * Districts whose id equals the stored user's district id; loadData uses them only to show the
     * current district name.
     */
    private List<District> userDistricts = new ArrayList<>();
    /**
     * Zero means unset; showDistrictDialog then fills it from the stored user's district id. A
     * later district pick overwrites it.
     */
    private long districtId;


    /**
     * Thanas of the current districtId, reloaded on each showThanaDialog call so the list follows
     * the latest district pick.
     */
    private List<Thana> thanas = new ArrayList<>();

    private List<Thana> userThanas = new ArrayList<>();

    private ImagePicker imagePicker;
    private String imageUrl;

    private TextInputLayout nameLayout, mobileLayout, emailLayout, cnicLayout, shopNameLayout, shopAddressLayout, districtLayout, thanaLayout, marketLayout, ntnLayout,identityTypeLayout;
    public ProfileEditor(View view, Context context, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.context = context;
        loadData();
        bindListeners();
    }

    /**
     * Creates the dialog only once and reuses it, so onResponse and onFailure can dismiss the same
     * instance that onPreExecute showed.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Builds the thana picker. With isShow false it shows nothing, but it still sets a missing
     * thanaId from the user and reloads thanas, which loadData relies on.
     */
    private void showThanaDialog(boolean isShow) {
        final AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Thana");

        // Long.parseLong throws if the stored police station id is null or not numeric.
        if (thanaId == 0) {
            thanaId = Long.parseLong(user.getPoliceStationId());
        }

        thanas = SugarRecord.find(Thana.class, "district_id=?", String.valueOf(districtId));

        // Adapter rows are added in the same order as thanas, so position i in the click handler
        // is the same index in thanas.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < thanas.size(); i++) {
            adapter.add(thanas.get(i).getThanaName());
        }

        adb.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        adb.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String selectedName = adapter.getItem(i);
                thanaId = thanas.get(i).getThanaId();
                thanaField.setText(selectedName);
            }
        });
        if (isShow)
            adb.show();
    }


    private void pickPhoto() {
        imagePicker.methodRequiresPermission();
    }


    /**
     * Checks the fields in form order and stops at the first failure with a toast and false. Each
     * field that passes is written into user right away, so after a failure the earlier fields are
     * already changed on the in-memory user.
     */
    private boolean validateInput() {

        if (nameField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getResources().getString(R.string.enter_name), 2);
            return false;
        } else {
            user.setName(nameField.getText().toString());
        }
        if (emailField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getString(R.string.enter_email_address), 2);
            return false;
        } else if (!AppUtils.isValidEmail(emailField.getText().toString())) {
            ((BaseActivity)context).showToast(context.getString(R.string.enter_email_valid_address), 2);
            return false;
        } else {
            user.setEmail(emailField.getText().toString());
        }
        if (mobileField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getString(R.string.enter_mobile), 2);
            // The length is counted on the untrimmed text and must be exactly 11; for example, 10
            // digits or 11 digits plus a trailing space both fail.
            return false;
        } else if (mobileField.getText().toString().length() != 11) {
            ((BaseActivity)context).showToast(context.getResources().getString(R.string.valid_mobile), 2);
            return false;
        } else {
            user.setPhone(mobileField.getText().toString());
        }
        // CNIC is required, and must be exactly 15 characters, only while its layout is visible.
        // When it is hidden the else branch still copies the field's text into the user.
        if (cnicLayout.getVisibility() == View.VISIBLE && cnicField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getResources().getString(R.string.enter_cnic), 2);
            return false;
        } else if (cnicLayout.getVisibility() == View.VISIBLE && cnicField.getText().toString().length() != 15) {
            ((BaseActivity)context).showToast(context.getResources().getString(R.string.valid_cnic), 2);
            return false;
        } else {
            user.setCnic(cnicField.getText().toString());
        }
        // Identity type is required only when loadData made its layout visible, which happens when
        // the stored CNIC is blank and an identity type exists.
        if (identityTypeLayout.getVisibility() == View.VISIBLE && identityTypeLayout.getEditText().getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getResources().getString(R.string.enter_identity_type), 2);
            return false;
        } else {
            user.setShopkeeperIdentifyType(identityTypeField.getText().toString());
        }

        if (shopNameField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getString(R.string.enter_shop_name), 2);
            return false;
        } else {
            user.setShopName(shopNameField.getText().toString());
        }
        if (marketField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getString(R.string.enter_market_name), 2);
            return false;
        } else {
            user.setMarketName(marketField.getText().toString());
        }
        if (shopAddressField.getText().toString().trim().length() == 0) {
            ((BaseActivity)context).showToast(context.getString(R.string.enter_shop_address), 2);
            return false;
        } else {
            user.setShopAddress(shopAddressField.getText().toString());
        }
        // Rejects an empty district or the select_district placeholder text (compared ignoring
        // case). The id sent is districtId from the picker, not the displayed text.
        if (districtField.getText().toString().trim().length() == 0 || districtField.getText().toString().trim().equalsIgnoreCase(context.getString(R.string.select_district))) {
            ((BaseActivity)context).showToast(context.getString(R.string.select_district), 2);
            return false;
        } else {
            user.setDistrictId(districtField.getText().toString());
            user.setDistrictId(String.valueOf(districtId));
        }
        // Rejects an empty thana or text equal to the select_thana string, ignoring case. NTN is
        // copied here without any check, so it may be empty.
        if (thanaField.getText().toString().trim().length() == 0 || thanaField.getText().toString().trim().equalsIgnoreCase(context.getString(R.string.select_thana))) {
            ((BaseActivity)context).showToast(context.getString(R.string.select_thana), 2);
            return false;
        } else {
            user.setPoliceStationName(thanaField.getText().toString());
            user.setPoliceStationId(String.valueOf(thanaId));
            user.setNtn(ntnField.getText().toString());
        }

        // Writes both ids again after all checks, so the user carries the picker's current ids
        // even if a branch above set something else.
        user.setDistrictId(String.valueOf(districtId));
        user.setPoliceStationId(String.valueOf(thanaId));

        user.setPhoto(photoPath);
        return true;
    }

    /**
     * Each text field becomes editable only after its end icon is tapped; district and thana
     * change only through their dialogs.
     */
    private void bindListeners() {


        enableFieldEditing(nameLayout, nameField);
        enableFieldEditing(emailLayout, emailField);
        enableFieldEditing(cnicLayout, cnicField);
        enableFieldEditing(mobileLayout, mobileField);
        enableFieldEditing(shopNameLayout, shopNameField);
        enableFieldEditing(shopAddressLayout, shopAddressField);
        enableFieldEditing(ntnLayout, ntnField);
        enableFieldEditing(marketLayout, marketField);
        enableFieldEditing(identityTypeLayout,identityTypeField);

        // Validation and the network check run before anything is sent. Any exception in this path
        // is printed and swallowed, so a tap never crashes the screen.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (validateInput()) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Disabled before the request starts so repeated taps cannot start a
                            // second upload; onResponse and onFailure enable it again.
                            saveButton.setEnabled(false);
                            updateProfile(user);
                        } else {
                            ((BaseActivity) context).showToast(context.getString(R.string.error_msg_no_internet), 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pictureFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto();
            }
        });

        districtField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistrictDialog(true);
            }
        });

        thanaField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThanaDialog(true);
            }
        });
    }

    /**
     * Reads the database and fills the form. It assumes a User row exists, since every later step
     * calls methods on user.
     */
    private void loadData() {
        //get data from database
        user = SugarRecord.first(User.class);
        // Matched by the stored ids; the loops below use these lists only to find display names.
        userDistricts = SugarRecord.find(District.class, "district_id=?", user.getDistrictId());
        userThanas = SugarRecord.find(Thana.class, "thana_id=?", user.getPoliceStationId());

        districts = SugarRecord.listAll(District.class);

        //view all layout
        cnicLayout = view.findViewById(R.id.til_cnic);
        identityTypeLayout = view.findViewById(R.id.til_identity_type);
        nameLayout = view.findViewById(R.id.tilName);
        emailLayout = view.findViewById(R.id.tilEmail);
        mobileLayout = view.findViewById(R.id.tilCellNumber);
        shopNameLayout = view.findViewById(R.id.tilShopName);
        shopAddressLayout = view.findViewById(R.id.tilShopAddress);
        ntnLayout = view.findViewById(R.id.tilNtn);
        marketLayout = view.findViewById(R.id.tilMarketName);
        districtLayout = view.findViewById(R.id.tilDistrict);
        thanaLayout = view.findViewById(R.id.tilThana);

        photoView = view.findViewById(R.id.pic);

        ntnField = view.findViewById(R.id.et_ntn);
        cnicField = view.findViewById(R.id.et_cnic);
        nameField = view.findViewById(R.id.et_name);
        thanaField = view.findViewById(R.id.et_thana);
        saveButton = view.findViewById(R.id.btn_save);
        emailField = view.findViewById(R.id.et_email);
        pictureFrame = view.findViewById(R.id.frame);
        marketField = view.findViewById(R.id.et_market);
        mobileField = view.findViewById(R.id.et_cellNumber);
        shopNameField = view.findViewById(R.id.et_shopName);
        usernameView = view.findViewById(R.id.et_username);
        districtField = view.findViewById(R.id.et_district);
        shopAddressField = view.findViewById(R.id.et_shopAddress);
        identityTypeField = view.findViewById(R.id.et_identity_type);

        //set data to view
        ntnField.setText(user.getNtn());
        nameField.setText(user.getName());

        // The stored CNIC decides which identity field shows: a blank CNIC hides the CNIC field
        // and shows identity type only if one is stored; otherwise CNIC shows and identity type
        // hides. validateInput reads these visibility states later.
        if (user.getCnic().trim().length() == 0) {
            if (user.getShopkeeperIdentifyType() != null && user.getShopkeeperIdentifyType().trim().length() > 0) {
                identityTypeLayout.setVisibility(View.VISIBLE);
                identityTypeLayout.getEditText().setText(user.getShopkeeperIdentifyType().trim());
            } else {
                identityTypeLayout.setVisibility(View.GONE);
            }
            cnicLayout.setVisibility(View.GONE);
        } else {
            cnicLayout.setVisibility(View.VISIBLE);
            identityTypeLayout.setVisibility(View.GONE);
            cnicLayout.getEditText().setText(user.getCnic());
        }
        emailField.setText(user.getEmail());
        mobileField.setText(user.getPhone());
        marketField.setText(user.getMarketName());
        usernameView.setText(user.getUsername());
        shopNameField.setText(user.getShopName());
        shopAddressField.setText(user.getShopAddress());

        // For a match, districtId is taken from the user and the name is shown.
        // showDistrictDialog(false) builds the dialog without showing it.
        for (int i = 0; i < userDistricts.size(); i++) {
            if (String.valueOf(userDistricts.get(i).getDistrictId()).equalsIgnoreCase(user.getDistrictId())) {
                districtId = Long.valueOf(user.getDistrictId());
                districtField.setText(userDistricts.get(i).getDistrictName());
                showDistrictDialog(false);
            }
        }

        // Same for the thana. showThanaDialog(false) also loads thanas for the districtId set just
        // above, so the district loop must run first.
        for (int i = 0; i < userThanas.size(); i++) {
            if (String.valueOf(userThanas.get(i).getThanaId()).equalsIgnoreCase(user.getPoliceStationId())) {
                thanaId = Long.valueOf(user.getPoliceStationId());
                thanaField.setText(userThanas.get(i).getThanaName());
                showThanaDialog(false);
            }
        }

        if (user.getPhoto() != null) {
            loadPhoto(user.getPhoto(), photoView);
        }

        // The CNIC formatter is attached after the stored value is set.
        cnicField.addTextChangedListener(new CnicFormatter(cnicField));
        imagePicker = new ImagePicker(activity, null, null, this, 1);
    }

    /**
     * Starts the background task; the outcome does not come back here but through onResponse or
     * onFailure.
     */
    private void updateProfile(User user) {
        new ProfileUpdateTask(user).execute();
    }

    /**
     * Builds and enqueues the update request off the main thread. Its own user field holds the
     * object passed in, which is the validated ProfileEditor user.
     */
    public class ProfileUpdateTask extends AsyncTask<Void, Integer, Boolean> {
        public User user;
        public long fileLength;

        public ProfileUpdateTask(User user) {
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            showProgress("Updating your account!!! ...");
            super.onPreExecute();
        }

        /**
         * Returns true as soon as the call is enqueued, before any reply. onPostExecute therefore
         * does nothing, and the progress dialog is closed by the callbacks.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            String sourceFileUri = null;

            // photoPath is only set by onImagePicked, so without a newly picked photo no picture
            // part is built and body stays null.
            if (photoPath != null) {
                sourceFileUri = photoPath;
            }
            fileLength = 0;

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            MultipartBody.Part body = null;
            if (sourceFileUri != null) {

                File file = new File(sourceFileUri);
                fileLength += file.length();
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The file travels as the "picture" form part under its own file name; fileLength
                // keeps its size in bytes.
                body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
            }

            ApiClient client = new ApiClient();
            // Every profile value goes as a text part to the update_profile path under
            // ApiConfig.baseUrl, along with the user id, API key and request params built from the
            // context.
            Call<UpdateProfileResponse> call = client.getService().updateProfile(AppUtils.buildRequestParams(context),ApiConfig.baseUrl + "update_profile", RequestBodies.textBody(this.user.getUserId()), RequestBodies.textBody(this.user.getApiKey()), RequestBodies.textBody(this.user.getPhone()), RequestBodies.textBody(this.user.getDistrictId()), RequestBodies.textBody(this.user.getPoliceStationId()), RequestBodies.textBody(this.user.getName()), RequestBodies.textBody(this.user.getCnic()), RequestBodies.textBody(this.user.getShopkeeperIdentifyType()), RequestBodies.textBody(this.user.getNtn()), RequestBodies.textBody(this.user.getShopName()), RequestBodies.textBody(this.user.getEmail()), RequestBodies.textBody(this.user.getMarketName()), RequestBodies.textBody(this.user.getShopAddress()), body);
            // ProfileEditor is passed as the listener, so the reply is delivered to its onResponse
            // or onFailure.
            call.enqueue(new ApiCallback<UpdateProfileResponse>(ProfileEditor.this , 10000 , context));
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Displays the stored photo URL through the shared POS image loader.
     */
    private void loadPhoto(String url, ImageView imageView) {
        POS.imageLoader.displayImage(url, imageView);
    }

    /**
     * Ties a layout's end icon to unlocking its EditText: enables it, makes it focusable, focuses
     * it and switches the text to the heading colour.
     */
    private void enableFieldEditing(TextInputLayout textInputLayout, final EditText editText) {
        textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setEnabled(true);
                editText.setFocusable(true);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                editText.setTextColor(context.getResources().getColor(R.color.font_text_heading));
            }
        });
    }

    /**
     * Builds the district picker, filling a missing districtId from the stored user first. With
     * isShow false it only does that setup.
     */
    private void showDistrictDialog(boolean isShow) {
        if (districtId == 0) {
            districtId = Long.parseLong(user.getDistrictId());
        }
        final AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("District");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < districts.size(); i++) {
            adapter.add(districts.get(i).getDistrictName());
        }

        adb.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        // A pick sets a new districtId and resets the thana text to "Select Thana". thanaId keeps
        // the old value until a thana is picked from the reloaded list.
        adb.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String selectedName = adapter.getItem(i);
                districtId = districts.get(i).getDistrictId();
                districtField.setText(selectedName);
                thanaField.setText("Select Thana");
            }
        });
        if (isShow)
            adb.show();
    }

    /**
     * Runs for every reply the server returns. The save button and progress dialog are restored
     * first, whatever the outcome.
     */
    @Override
    public void onResponse(ServerResponse serverResponse) {

        saveButton.setEnabled(true);
        if (progressDialog != null)
            progressDialog.dismiss();

        if (serverResponse.getStatus()) {
            // This branch casts the response to UpdateProfileResponse, which is the type the
            // update call expects.
            UpdateProfileResponse profileResponse = (UpdateProfileResponse) serverResponse;
            if (serverResponse.getStatus()) {
                AlertUtils.success(context, serverResponse.getMessage()).show();

                // Deleting all users before saving leaves the returned user as the only row, so
                // the next SugarRecord.first reads it. If no user comes back, the old row stays.
                if (profileResponse.getUser() != null) {
                    SugarRecord.deleteAll(User.class);
                    profileResponse.getUser().save();
                }
                ((ProfileActivity) context).finish();
            } else {
                AlertUtils.error(context, serverResponse.getMessage()).show();
            }
        } else {
            // A 401 status shows the app-version alert through ProfileActivity. All other failure
            // codes show the server's message in an error dialog.
            if (serverResponse.getStatusCode() == 401) {
                saveButton.setEnabled(true);
                if (progressDialog != null)
                    progressDialog.hide();
                ((ProfileActivity) context).showAlert(context, context.getResources().getString(R.string.app_version_not_updated), true);
            } else if (serverResponse.getStatusCode() == 2) {
                AlertUtils.error(context, serverResponse.getMessage()).show();
            } else
                AlertUtils.error(context, serverResponse.getMessage()).show();
        }

    }

    /**
     * Called when the request itself fails: restores the button, closes the progress dialog and
     * shows the error message.
     */
    @Override
    public void onFailure(ServerResponse errorResponse) {
        saveButton.setEnabled(true);
        if (progressDialog != null)
            progressDialog.dismiss();
        AlertUtils.error(context, errorResponse.getMessage()).show();
    }


    /**
     * A null path is ignored, so the previous photo and photoPath stay. Otherwise the path becomes
     * the upload source and the preview shows a scaled bitmap.
     */
    @Override
    public void onImagePicked(String imagePath, Uri imagePickerUri, int type) {

        if (imagePath != null) {

            this.photoPath = imagePath;
            photoView.requestFocus();
            photoView.setTag(this.photoPath);
            photoView.setImageBitmap(AppUtils.loadScaledBitmap(this.photoPath));
            imageUrl = ImagePicker.getImageUrl(this.photoPath);

        }
    }

    /**
     * The host activity must forward its results here. Only request codes 1 and 2 with RESULT_OK
     * reach ImagePicker, so cancelled picks change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            if (imagePicker != null)
                imagePicker.handleActivityResult(activity, requestCode, resultCode, data);

        }
    }
}

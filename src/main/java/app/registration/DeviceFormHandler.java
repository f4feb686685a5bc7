/*
 * Drives a device registration form that records a customer's purchase, sale or repair transaction
 * and either uploads it or queues it locally. The constructor loads categories and makes from the
 * SugarRecord store, builds the category radio buttons and spinner, and wires every click and
 * change listener. On submit, validateForm copies the fields into the shared report. The report
 * then goes to SubmitTask for a multipart upload answered through onResponse or onFailure, or to
 * an Unsent record when offline. finishSave persists the outcome and starts a fresh report.
 * loadReport refills the form from a stored report, and the host must forward onActivityResult so
 * captured photos reach the report.
 */
package app.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.ProfileActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.ReportActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.UnsentActivity;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.base.BaseLocationActivity;
import com.pk.gov.pitb.egadget.monitoring.base.POS;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;
import com.pk.gov.pitb.egadget.monitoring.response.Category;
import com.pk.gov.pitb.egadget.monitoring.response.Make;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.SavePost;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.User;
import com.pk.gov.pitb.egadget.monitoring.widget.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.network.ApiConfig;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ResponseListener;

import app.util.AppUtils;
import app.util.CnicFormatter;
import app.util.DatePickerFragment;
import app.util.ImagePicker;
import app.util.NetworkUtils;

import app.ui.AlertUtils;
import app.adapter.ListSpinnerAdapter;

/**
 * Not an Activity itself: it works on views inside rootView, and its callbacks (responses, camera
 * results, radio changes) all write into the same report field.
 */
public class DeviceFormHandler implements ResponseListener,
        RadioGroup.OnCheckedChangeListener, ImagePicker.ImagePickerCallback {
    /**
     * Read once from the local store in the constructor; each entry becomes one radio button whose
     * id is the category id and whose tag is the Category object.
     */
    private List<Category> categories;
    private RadioGroup categoryGroup;

    /**
     * After findViews this list holds a "select make" placeholder at index 0, so an index here
     * equals the spinner position; loadReport relies on that when it selects a make by id.
     */
    private List<Make> makes;
    private EditText cnicField,
            imei1Field,
            imei2Field,
            commentsField,
            dateField,
            customerNameField,
            cellField,
            identityTypeField, identityNumberField,
            otherMakeField, modelField;

    private TextInputLayout dateLayout, cnicLayout,
            imei1Layout,
            imei2Layout,
            deviceNameLayout,
            otherMakeLayout;
    private RadioGroup simGroup;
    private RadioButton dualSimRadio,
            cnicPakiRadio,
            singleSimRadio,
            cnicOtherRadio;

    private ImageView entityPicView,
            shopPicView,
            userImageView,
            editProfileView;

    private LinearLayout takePicLayout,
            identityOtherLayout,
            takePicFrontLayout;

    private CustomTextView headerNameView,
            phoneView,
            activitiesButton,
            profileButton,
            logoutButton,
            submitButton;
    CustomTextView appVersionView;
    /**
     * The host observes this to log out; the logout button posts true with setValue, which is
     * allowed because click handlers run on the main thread.
     */
    public MutableLiveData<Boolean> logoutSignal = new MutableLiveData<>();

    /**
     * Set in lowercase by the tab listeners and by loadReport; validateForm lowercases it again
     * before copying it into the report, so the initial capitalised value never reaches a report
     * unchanged.
     */
    private String formType = "Purchase";
    /**
     * The draft being filled in; category listener, image callbacks and validateForm all mutate
     * it, and finishSave replaces it with a new Report after every save.
     */
    private Report report = new Report();
    /**
     * Non-null only after loadReport, in which case it is the same object as report; finishSave
     * uses it to tell an edit of a stored report from a new entry.
     */
    private Report existingReport;

    private Context context;
    private Spinner makeSpinner;
    private ListSpinnerAdapter makeAdapter;
    private View rootView;
    /**
     * Kept when loadReport shows a stored picture that is a local path rather than a URL.
     */
    private Uri entityPicUri, shopPicUri;
    private RadioGroup identityGroup;
    private CustomTextView unsentButton;
    private TextView purchaseTab, repairTab, saleTab;
    private Activity activity;
    private User user;


    /**
     * Categories and makes must be loaded before findViews, which builds the radio buttons and
     * spinner from them; listeners are attached afterwards so the initial checks made in findViews
     * do not fire them.
     */
    public DeviceFormHandler(View view, Context context, Activity activity) {
        this.rootView = view;
        this.context = context;
        this.activity = activity;

        categories = SugarRecord.listAll(Category.class);
        makes = SugarRecord.listAll(Make.class);

        findViews();
        setListeners();
    }

    /**
     * Each listener only changes visibility, clears hidden inputs or updates report and formType;
     * nothing is sent until the submit button passes validateForm.
     */
    private void setListeners() {
        categoryGroup.setOnCheckedChangeListener(this);

        identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching identity kind clears the inputs of the kind being hidden, so
                // validateForm, which checks only visible layouts, never picks up stale values
                // from the other kind.
                if (group.getCheckedRadioButtonId() == R.id.rb_cnic_paki) {
                    identityOtherLayout.setVisibility(View.GONE);
                    cnicLayout.setVisibility(View.VISIBLE);
                    cnicField.setVisibility(View.VISIBLE);
                    identityTypeField.setText("");
                    identityNumberField.setText("");
                } else if (group.getCheckedRadioButtonId() == R.id.rb_cnic_other) {
                    identityOtherLayout.setVisibility(View.VISIBLE);
                    cnicLayout.setVisibility(View.GONE);
                    cnicField.setVisibility(View.GONE);
                    cnicField.setText("");
                }
            }
        });

        simGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any choice other than single SIM shows the second IMEI field; hiding it
                        // also clears it, so a later dual-to-single switch cannot leave a second
                        // IMEI behind.
                        if (group.getCheckedRadioButtonId() == R.id.rb_single_sim) {
                            imei2Layout.setVisibility(View.GONE);
                            imei2Layout.getEditText().setText("");
                        } else {
                            imei2Layout.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Both the field and its end icon open the same picker; the chosen date is written back
        // through setDateText.
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateField);
            }
        });

        dateLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateField);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm both checks the inputs and fills report, so the report is complete
                // only when it returns true; the button is disabled until onResponse or onFailure
                // re-enables it.
                if (validateForm()) {
                    AppUtils.showKeyboard(context);
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        submitButton.setEnabled(false);
                        new SubmitTask(report).execute();
                    } else {
                        // Offline entries are stored as Unsent records; the form is cleared right
                        // away because there is no server reply to wait for.
                        saveOffline();
                        clearForm();
                    }
                }
            }
        });

        purchaseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab styling: the chosen tab gets the hover background and white text, the other
                // two the plain background and primary colour.
                formType = "Purchase".toLowerCase();

                repairTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                saleTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                purchaseTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));

                purchaseTab.setTextColor(context.getResources().getColor(R.color.white));
                repairTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                saleTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });
        saleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                formType = "Sale".toLowerCase();

                purchaseTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                saleTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));
                repairTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));

                purchaseTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                repairTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                saleTab.setTextColor(context.getResources().getColor(R.color.white));
            }
        });
        repairTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                formType = "Repair".toLowerCase();

                purchaseTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                saleTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                repairTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));

                purchaseTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                repairTab.setTextColor(context.getResources().getColor(R.color.white));
                saleTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });

        makeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the make named exactly "Other" shows the free-text make field; any other
                // selection hides and clears it, so report.make is set only for that case.
                if (((Make) makeSpinner.getSelectedItem()).getMakeName().contentEquals("Other")) {
                    otherMakeLayout.setVisibility(View.VISIBLE);
                } else {
                    otherMakeLayout.setVisibility(View.GONE);
                    otherMakeLayout.getEditText().setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Back-camera captures use request code 1, which onImagePicked maps to the customer
        // picture.
        takePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capturePhoto(false);
            }
        });
        entityPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capturePhoto(false);
            }
        });
        // Front-camera captures use request code 3, mapped to the shopkeeper picture; without a
        // front camera the user only gets a toast and no picker starts.
        takePicFrontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.hasFrontCamera(context)) {
                    capturePhoto(true);
                } else {
                    Toast.makeText(context, "Front Camera not available!!!", Toast.LENGTH_SHORT).show();
                }


            }
        });
        shopPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.hasFrontCamera(context)) {
                    capturePhoto(true);
                } else {
                    Toast.makeText(context, "Front Camera not available!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        unsentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, UnsentActivity.class));
            }
        });
        activitiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ReportActivity.class));
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ProfileActivity.class));
            }
        });
        editProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ProfileActivity.class));
            }
        });
        // Logout is left to whoever observes logoutSignal; this class only raises the signal.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutSignal.setValue(true);
            }
        });
    }

    /**
     * Binds every view, then populates the category radio group and the make spinner and fills the
     * drawer header from the stored user.
     */
    private void findViews() {
        dateLayout = rootView.findViewById(R.id.til_date);

        appVersionView = rootView.findViewById(R.id.tvAppVersion);
        headerNameView = rootView.findViewById(R.id.tvRightDrawableHeaderName);
        phoneView = rootView.findViewById(R.id.tvRightDrawablePhoneNumber);
        userImageView = rootView.findViewById(R.id.tvRightDrawableUserImage);
        editProfileView = rootView.findViewById(R.id.ivRightDrawableEdit);
        activitiesButton = rootView.findViewById(R.id.tvRightDrawableActivities);
        unsentButton = rootView.findViewById(R.id.tvRightDrawableUnSent);
        profileButton = rootView.findViewById(R.id.tvRightDrawableProfile);
        logoutButton = rootView.findViewById(R.id.tvRightDrawableLogout);
        identityNumberField = rootView.findViewById(R.id.et_identity_number);
        identityTypeField = rootView.findViewById(R.id.et_identity_type);
        customerNameField = rootView.findViewById(R.id.et_customer_name);
        deviceNameLayout = rootView.findViewById(R.id.til_device_name);
        makeSpinner = rootView.findViewById(R.id.spinner_make);
        categoryGroup = rootView.findViewById(R.id.rg_category);
        commentsField = rootView.findViewById(R.id.et_comments);
        submitButton = rootView.findViewById(R.id.btn_submit);
        cellField = rootView.findViewById(R.id.et_cell);
        modelField = rootView.findViewById(R.id.et_model);
        cnicField = rootView.findViewById(R.id.et_cnic);
        dualSimRadio = rootView.findViewById(R.id.rb_dual_sim);
        cnicPakiRadio = rootView.findViewById(R.id.rb_cnic_paki);
        singleSimRadio = rootView.findViewById(R.id.rb_single_sim);
        cnicOtherRadio = rootView.findViewById(R.id.rb_cnic_other);
        simGroup = rootView.findViewById(R.id.rg_sim);
        dateField = rootView.findViewById(R.id.et_date);
        cnicLayout = rootView.findViewById(R.id.til_cnic);
        entityPicView = rootView.findViewById(R.id.iv_cam);
        imei1Field = rootView.findViewById(R.id.et_imei_1);
        imei2Field = rootView.findViewById(R.id.et_imei_2);
        imei1Layout = rootView.findViewById(R.id.til_imei_1);
        imei2Layout = rootView.findViewById(R.id.til_imei_2);
        takePicLayout = rootView.findViewById(R.id.ll_take_pic);
        identityGroup = rootView.findViewById(R.id.rg_identity);
        otherMakeField = rootView.findViewById(R.id.et_other_make);
        shopPicView = rootView.findViewById(R.id.iv_front_cam);
        takePicFrontLayout = rootView.findViewById(R.id.ll_front_take_pic);
        identityOtherLayout = rootView.findViewById(R.id.ll_identity_other);
        otherMakeLayout = rootView.findViewById(R.id.ti_other_make);
        purchaseTab = rootView.findViewById(R.id.tv_purchase);
        repairTab = rootView.findViewById(R.id.tv_repair);
        saleTab = rootView.findViewById(R.id.tv_sale);

        // Assumes a User row exists: user.getName() below is called without a null check and would
        // throw if the store were empty.
        user = SugarRecord.first(User.class);

        appVersionView.setText("App v1.11.0");

        // Any radio buttons defined in the layout are removed so the group holds only buttons
        // built from categories.
        categoryGroup.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            RadioButton rdbtn = new RadioButton(context);

            // The tag lets onCheckedChanged and validateForm recover the Category from whichever
            // button is checked.
            rdbtn.setTag(categories.get(i));
            rdbtn.setText(categories.get(i).getCategory());
            rdbtn.setTextColor(context.getResources().getColor(R.color.font_heading));
            rdbtn.setButtonTintList(ColorStateList.valueOf(context.getResources()
                    .getColor(R.color.font_heading)));

            // Using the category id as the view id is what lets loadReport find category 2 by
            // comparing getId() to 2.
            rdbtn.setId((int) categories.get(i).getCategoryId());
            rdbtn.setLayoutParams(new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            ));
            // The first category is preselected and copied into report here by hand, because the
            // group listener is not attached yet and will not fire for this check.
            if (i == 0) {
                rdbtn.setChecked(true);

                report.setCategoryId(categories.get(i).getCategoryId());
                report.setCategory(categories.get(i).getCategory());

                // Category 2 is entered by serial number: free text, a device name field and no
                // SIM choice; every other category uses numeric IMEI fields.
                if (categories.get(i).getCategoryId() == 2) {
                    imei1Layout.setHint("Serial Number");
                    simGroup.setVisibility(View.GONE);
                    imei2Layout.setVisibility(View.GONE);
                    imei2Layout.getEditText().setText("");
                    deviceNameLayout.setVisibility(View.VISIBLE);
                    imei1Layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                    simGroup.setVisibility(View.GONE);
                } else {
                    imei1Layout.setHint("IMEI");
                    imei2Layout.getEditText().setText("");
                    deviceNameLayout.getEditText().setText("");
                    simGroup.setVisibility(View.VISIBLE);
                    // The second IMEI field is shown only if the dual-SIM button is already
                    // checked; otherwise it is hidden and emptied.
                    if (simGroup.getCheckedRadioButtonId() == R.id.rb_dual_sim) {
                        imei2Layout.setVisibility(View.VISIBLE);
                    } else {
                        imei2Layout.setVisibility(View.GONE);
                        imei2Layout.getEditText().setText("");
                    }
                    deviceNameLayout.setVisibility(View.GONE);
                    imei1Layout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    simGroup.setVisibility(View.VISIBLE);
                }
            }

            categoryGroup.addView(rdbtn);
        }
        // The placeholder has make id 0 and sits at position 0, which validateForm treats as "no
        // make chosen".
        makes.add(0,
                new Make(0, context.getResources().getString(R.string.select_make)));
        // The adapter gets a copy of the list, so later changes to makes do not change what the
        // spinner shows.
        makeAdapter = new ListSpinnerAdapter<>(context, new ArrayList<>(makes));
        makeSpinner.setAdapter(makeAdapter);
        // The formatter reshapes CNIC input as typed; validateForm's 15-character check counts
        // whatever it inserts.
        cnicField.addTextChangedListener(new CnicFormatter(cnicField));
        headerNameView.setText(user.getName());
        phoneView.setText(user.getPhone());

        // The avatar is loaded only when the user has a photo; otherwise the layout's default
        // image stays.
        if (user.getPhoto() != null) {
            loadImage(user.getPhoto(), userImageView);
        }
    }

    private void setDateText(String date) {
        dateField.setText(date);
    }

    private void loadImage(String uri, ImageView imageView) {
        POS.imageLoader.displayImage(uri, imageView);
    }

    /**
     * Needs context to be a BaseActivity for its fragment manager; the chosen date always goes to
     * dateField through setDateText.
     */
    private void showDatePicker(EditText editText) {
        DatePickerFragment datePicker = new DatePickerFragment(context,
                date -> setDateText(date));

        datePicker.show(((BaseActivity) context).getSupportFragmentManager(),
                datePicker.getTag());
    }

    /**
     * Persists the report after a successful upload (unsentId null, postId set) or an offline save
     * (unsentId set, postId null). When the report came from loadReport it is saved in place and
     * the dashboard is finished; otherwise the draft is saved and a fresh one started.
     */
    private void finishSave(String unsentId, String postId) {
        if (existingReport != null) {
            // A report resent from the unsent queue carries the id of its Unsent row; that row is
            // deleted so the entry is not queued twice. Blank or null ids delete nothing.
            if (existingReport.getUnsentId() != null &&
                    existingReport.getUnsentId().trim().length() != 0) {
                SugarRecord.deleteAll(Unsent.class, "id=?",
                        existingReport.getUnsentId());
            }
            existingReport.setUnsentId(unsentId);
            // An offline save passes postId null, so an edited report keeps the post id it already
            // had.
            existingReport.setPostId(postId == null ? existingReport.getPostId() : postId);
            existingReport.setFormType(existingReport.getFormType().toLowerCase());
            existingReport.save();
            // Leaves a fresh Report carrying the current form type, so later edits do not touch
            // the saved record.
            existingReport = new Report();
            existingReport.setFormType(formType);
            ((DashBoardActivity) context).finish();
        } else {
            // New entries: form type lowercased, unsent and post ids recorded, then stored
            // locally.
            if (report != null) {
                if (report.getUnsentId() != null &&
                        report.getUnsentId().trim().length() != 0) {
                    SugarRecord.deleteAll(Unsent.class, "id=?",
                            report.getUnsentId());
                }
                report.setFormType(report.getFormType().toLowerCase());
                report.setUnsentId(unsentId);
                // A new entry saved offline has no server id yet, so it gets the post id "-1";
                // after upload it gets the id from the SavePost reply.
                report.setPostId(postId == null ? String.valueOf(-1) : postId);
                report.save();
            }
            // A fresh draft means the next entry starts without pictures, since clearForm only
            // resets the image views and tags.
            report = new Report();
            report.setFormType(formType);
        }
    }

    /**
     * Queues the validated report for later sending: its JSON plus summary fields go into an
     * Unsent row, then finishSave records that row's id on the report.
     */
    private void saveOffline() {
        String categoryName = "";

        // The category name for the summary is looked up by id; if no category matches, an empty
        // name is stored.
        if (SugarRecord.find(Category.class, "category_id=?",
                String.valueOf(report.getCategoryId())).size() > 0) {
            categoryName = SugarRecord
                    .find(Category.class, "category_id=?",
                            String.valueOf(report.getCategoryId())).get(0)
                    .getCategory();
        }
        ((BaseActivity) context).showToast(context.getResources().getString(R.string.saveDataLocally),
                2);


        // The whole report, picture paths included, is serialised with Gson so it can be rebuilt
        // later; the other arguments are listing fields.
        SugarRecord unsent = new Unsent(
                new Gson().toJson(report),
                AppUtils.getCurrentTimestamp(),
                categoryName,
                report.getModel(),
                report.getPostId(),
                report.getDate(),
                Unsent.TYPE_POST,
                formType.toLowerCase());
        unsent.save();

        // unsent.getId() is only available after save(), so the save must come first.
        finishSave(String.valueOf(unsent.getId()), null);
    }

    /**
     * Holds the picker of the latest capture request, because onActivityResult must pass the
     * camera result back to that same picker.
     */
    private ImagePicker imagePicker;

    /**
     * Request code 1 is for the back-camera customer picture and 3 for the front-camera shopkeeper
     * picture; this handler receives the result in onImagePicked.
     */
    private void capturePhoto(boolean frontPhoto) {
        if (!frontPhoto) {
            imagePicker = new ImagePicker(activity,
                    null, null,
                    this, 1);
            imagePicker.methodRequiresPermission();
        } else {
            imagePicker = new ImagePicker(activity,
                    null, null,
                    this, 3);
            imagePicker.methodRequiresPermission();
        }
    }

    /**
     * Checks fields top to bottom and stops at the first problem with a toast and false. Passing
     * values are written into report as it goes, so even a failed run leaves report partly
     * updated.
     */
    private boolean validateForm() {
        // Location must be on before anything else is checked; context must be both a
        // BaseLocationActivity and a BaseActivity here.
        if (!AppUtils.isLocationEnabled(context)) {
            ((BaseLocationActivity) context).showLocationSettingsDialog();
            ((BaseActivity) context).showToast(context.getResources().getString(R.string.enable_locations), 2);
            return false;
        }

        // User id and API key are re-read from the store on every submit; if no user exists they
        // are left as they were.
        User user = SugarRecord.first(User.class);
        if (user != null) {
            report.setUserId(user.getUserId());
            report.setApiKey(user.getApiKey());
        }
        report.setFormType(formType.toLowerCase());
        // The device name is taken only when its field is visible, which is for category 2.
        if (deviceNameLayout.getVisibility()==View.VISIBLE){
            report.setDeviceName(deviceNameLayout.getEditText().getText().toString().trim());
        }
        // The category is re-read from the checked button's tag, so a new draft created by
        // finishSave gets its category here.
        if (categoryGroup.getCheckedRadioButtonId() == -1) {
            ((BaseActivity) context).showToast("Please Select Category", 2);
            return false;
        } else {
            RadioButton rb = rootView
                    .findViewById(categoryGroup.getCheckedRadioButtonId());

            Category category = (Category) rb.getTag();
            report.setCategory(category.getCategory());
            report.setCategoryId(category.getCategoryId());
        }

        // Whitespace-only names are rejected, but the stored name keeps the untrimmed text.
        if (customerNameField.getText().toString().trim().trim()
                .isEmpty()) {
            ((BaseActivity) context).showToast(context
                    .getString(R.string.please_enter_customer_name), 2);
            return false;
        } else {
            report.setCustomerName(customerNameField.getText().toString());
        }

        if (cellField.getText().toString().trim().trim().length() == 0) {
            ((BaseActivity) context).showToast(context
                    .getString(R.string.please_enter_mobile_number), 2);
            return false;
        } else {
            // The length check uses the untrimmed text: "03001234567" (11 characters) passes,
            // while a 10-digit number or one with a trailing space fails.
            if (cellField.getText().toString().length() != 11) {
                ((BaseActivity) context)
                        .showToast(context.getResources().getString(R.string.valid_mobile),
                                2);
                return false;
            }
            report.setCellNumber(cellField.getText().toString());
        }

        if (customerNameField.getText().toString().trim().trim()
                .length() != 0) {
            report.setCustomerName(customerNameField.getText().toString());
        }

        if (commentsField.getText().toString().trim().trim().length() != 0) {
            report.setComments(commentsField.getText().toString());
        }

        // CNIC is required only while its layout is visible, i.e. when the local identity option
        // is chosen.
        if (cnicLayout.getVisibility() == View.VISIBLE) {
            if (cnicField.getText().toString().trim().length() == 0) {
                ((BaseActivity) context).showToast("Please enter CNIC Number", 2);
                return false;
            } else {
                // Exactly 15 characters of the untrimmed field text are required, including any
                // characters added by the formatter.
                if (cnicField.getText().toString().length() != 15) {
                    ((BaseActivity) context)
                            .showToast(context.getResources().getString(R.string.valid_cnic),
                                    2);
                    return false;
                }
                report.setCnic(cnicField.getText().toString());
                // An empty identity type marks the number as a CNIC; loadReport uses the same rule
                // to choose which identity layout to show.
                report.setIdentifyType("");
            }
        }

        // For other identity kinds both the type and the number are required, and the number is
        // stored in the same cnic field of the report.
        if (identityOtherLayout.getVisibility() == View.VISIBLE) {
            if (identityTypeField.getText().toString().trim().length() == 0) {
                ((BaseActivity) context)
                        .showToast(context.getResources()
                                        .getString(R.string.enter_identity_type),
                                2);
                return false;
            } else {
                report.setIdentifyType(identityTypeField.getText().toString());
            }

            if (identityNumberField.getText().toString().trim().length() == 0) {
                ((BaseActivity) context)
                        .showToast(context.getResources()
                                        .getString(R.string.enter_identity_number),
                                2);
                return false;
            } else {
                report.setCnic(identityNumberField.getText().toString());
            }
        }

        // Position 0 is the placeholder; it is accepted only for category 2, where the make id is
        // then left as it was.
        if (makeSpinner.getSelectedItemPosition() == 0) {
            if (report.getCategoryId() != 2) {
                ((BaseActivity) context).showToast("Please Select Make", 2);
                return false;
            }
        } else {
            report.setMakeId(((Make) makeSpinner.getSelectedItem()).getMakeId());
        }
        // The free-text make is required whenever the "Other" field is visible and goes into
        // report.make alongside the make id.
        if (otherMakeLayout.getVisibility() == View.VISIBLE) {
            if (otherMakeLayout.getEditText().getText().toString().trim().length() == 0) {
                ((BaseActivity) context).showToast("Please enter Other Make Name", 2);
                return false;
            } else {
                report.setMake(otherMakeLayout.getEditText().getText().toString());
            }
        }


        // Model is mandatory except for category 2, where an empty model is simply not stored.
        if (modelField.getText().toString().trim().length() == 0) {
            if (report.getCategoryId() != 2) {
                ((BaseActivity) context).showToast("Please enter Model of Device", 2);
                return false;
            }
        } else {
            report.setModel(modelField.getText().toString());
        }

        // Category 1 requires at least one IMEI; other categories take a single serial number of
        // any length.
        if (report.getCategoryId() == 1) {
            if (imei1Field.getText().toString().trim().length() == 0) {
                ((BaseActivity) context).showToast("Please enter IMEI number", 2);
                return false;
            } else {
                if (AppUtils.isRepeatedChar(imei1Field.getText().toString())) {
                    ((BaseActivity) context)
                            .showToast("Please enter valid IMEI number", 2);
                    return false;
                }
                // After trimming, 14 or 15 characters are accepted: a 15-digit IMEI passes, a
                // 13-digit one gets "Please enter valid IMEI Number".
                if (imei1Field.getText().toString().trim().length() == 15 ||
                        imei1Field.getText().toString().trim().length() == 14) {
                    report.setIdentifier(imei1Field.getText().toString());
                } else {
                    ((BaseActivity) context)
                            .showToast("Please enter valid IMEI Number", 2);
                    return false;
                }
            }

            // The second IMEI is checked only when dual SIM made its field visible, with the same
            // repeat and length rules as the first.
            if (imei2Layout.getVisibility() == View.VISIBLE) {
                if (imei2Field.getText().toString().trim().length() == 0) {
                    ((BaseActivity) context).showToast("Please enter second IMEI number", 2);
                    return false;
                } else {
                    if (AppUtils.isRepeatedChar(imei2Field.getText().toString())) {
                        ((BaseActivity) context).showToast("Please enter valid second IMEI number", 2);
                        return false;
                    }
                    if (imei2Field.getText().toString().trim().length() == 15 ||
                            imei2Field.getText().toString().trim().length() == 14) {
                        // Both IMEIs are stored in one comma-joined identifier, e.g.
                        // "111111111111112,222222222222223"; loadReport splits on that comma to
                        // restore dual SIM.
                        report.setIdentifier(imei1Field.getText().toString().trim()
                                + "," + imei2Field.getText().toString().trim());
                    } else {
                        ((BaseActivity) context)
                                .showToast("Please enter valid IMEI Number", 2);
                        return false;
                    }
                }
            }
        } else {

            // Serial numbers are only checked for being non-blank; input length is limited by the
            // 25-character filter set in onCheckedChanged.
            if (imei1Field.getText().toString().trim().length() == 0) {
                ((BaseActivity) context).showToast("Please enter device Serial Number", 2);
                return false;
            } else {
                report.setIdentifier(imei1Field.getText().toString());
            }

        }


        if (dateField.getText().toString().trim().length() == 0) {
            ((BaseActivity) context).showToast("Please enter Date", 2);
            return false;
        } else {
            report.setDate(dateField.getText().toString());
        }

        // Both pictures are required; the paths are set by onImagePicked or come with a report
        // loaded by loadReport.
        if (report.getEntityPic() == null) {
            ((BaseActivity) context).showToast(
                    "Please take Customer Picture", 2);
            return false;
        }
        if (report.getShopKeeperPic() == null) {
            ((BaseActivity) context).showToast(
                    "Please take Shopkeeper Picture", 2);
            return false;
        }

        // The timestamp is set only after every check passes, so it marks the moment of a
        // successful submit.
        report.setPostedDateTime(AppUtils.getCurrentTimestamp());

        return true;
    }

    /**
     * Resets inputs and picture views but not the category or SIM choices; the picture paths in
     * report are dropped by finishSave, which replaces the report.
     */
    private void clearForm() {
        makeSpinner.setSelection(0);
        cellField.setText(null);
        cnicField.setText(null);
        cnicField.addTextChangedListener(new CnicFormatter(cnicField));
        imei1Field.setText(null);
        imei2Field.setText(null);
        dateField.setText(null);
        modelField.setText(null);
        commentsField.setText(null);
        customerNameField.setText(null);
        deviceNameLayout.getEditText().setText(null);
        identityTypeField.setText(null);
        identityNumberField.setText(null);
        // Clearing the tags keeps the views consistent with a fresh report, since loadReport and
        // onImagePicked store picture paths there.
        entityPicView.setTag(null);
        shopPicView.setTag(null);
        entityPicView.setImageResource(R.drawable.db_take_photo_grey_bg);
        shopPicView.setImageResource(R.drawable.db_take_photo_grey_bg);
        takePicLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity must call this from its own onActivityResult; only request codes 1 and 3
     * with RESULT_OK reach the picker, and cancelled captures are dropped.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode == 1 &&
                resultCode == Activity.RESULT_OK) {
            if (imagePicker != null) {
                imagePicker.handleActivityResult(activity, reqCode, resultCode, data);
            }
        } else if (reqCode == 3 &&
                resultCode == Activity.RESULT_OK) {
            if (imagePicker != null) {
                imagePicker.handleActivityResult(activity, reqCode, resultCode, data);
            }
        }
    }

    /**
     * Fills the form from a stored report for editing. report and existingReport become the same
     * object, so validateForm edits it in place and finishSave saves it back rather than creating
     * a new record.
     */
    public void loadReport(Report rpt) {
        this.report = rpt;
        existingReport = rpt;
        formType = report.getFormType();

        customerNameField.setText(rpt.getCustomerName());
        cellField.setText(rpt.getCellNumber());
        commentsField.setText(rpt.getComments());
        // A comma marks a dual-SIM identifier: "A,B" puts A in the first IMEI field and B in the
        // second and checks the dual-SIM button, which also shows the second field.
        if (rpt.getIdentifier().contains(",")) {
            dualSimRadio.setChecked(true);
            singleSimRadio.setChecked(false);
            imei1Field.setText(rpt.getIdentifier().split(",")[0]);
            imei2Field.setText(rpt.getIdentifier().split(",")[1]);
        } else {
            dualSimRadio.setChecked(false);
            singleSimRadio.setChecked(true);
            imei1Field.setText(rpt.getIdentifier());
        }
        modelField.setText(rpt.getModel());
        dateField.setText(rpt.getDate());

        // A blank identity type means a CNIC was used, matching what validateForm stores.
        if (rpt.getIdentifyType() == null ||
                rpt.getIdentifyType().trim().length() == 0) {
            cnicLayout.setVisibility(View.VISIBLE);
            identityOtherLayout.setVisibility(View.GONE);
            cnicField.setText(rpt.getCnic());
        } else {
            cnicLayout.setVisibility(View.GONE);
            identityOtherLayout.setVisibility(View.VISIBLE);
            // Checking this button fires the identity listener, which hides the CNIC layout and
            // clears the CNIC field; the number and type are filled afterwards so they are not
            // wiped.
            identityGroup.check(R.id.rb_cnic_other);
            identityNumberField.setText(rpt.getCnic());
            identityTypeField.setText(rpt.getIdentifyType());
        }

        // Only category 2 is checked explicitly here; for other reports the category selected in
        // findViews stays. Checking the button also fires onCheckedChanged, which empties the IMEI
        // field.
        if (rpt.getCategoryId() == 2) {
            for (int i = 0; i < categoryGroup.getChildCount(); i++) {
                RadioButton rdbtn = (RadioButton) categoryGroup.getChildAt(i);
                if (rdbtn.getId() == 2) {
                    rdbtn.setChecked(true);
                    simGroup.setVisibility(View.GONE);
                    imei2Layout.setVisibility(View.GONE);
                    imei2Layout.getEditText().setText("");

                } else {
                    rdbtn.setChecked(false);
                    simGroup.setVisibility(View.VISIBLE);
                    imei2Layout.setVisibility(View.VISIBLE);
                }

            }
            if (rpt.getDeviceName()!=null){
                deviceNameLayout.getEditText().setText(rpt.getDeviceName());
            }
            // The identifier is written again because the category change above cleared the field
            // filled earlier.
            imei1Layout.getEditText().setText(rpt.getIdentifier());
        }

        // Works because makes and the spinner share positions after the placeholder insert; if no
        // make id matches, the spinner selection is left unchanged.
        for (int i = 0; i < makes.size(); i++) {
            if (makes.get(i).getMakeId() == rpt.getMakeId()) {
                makeSpinner.setSelection(i);
                break;
            }
        }
        // A make id of -1 is treated as a custom make whose stored name goes into the free-text
        // field.
        if (rpt.getMakeId() == -1) {
            if (rpt.getMake() != null) {
                otherMakeField.setText(rpt.getMake());
            }
        }

        // Tabs are styled from the report's type; anything other than purchase or sale gets the
        // repair styling.
        if (rpt.getFormType().equalsIgnoreCase("Purchase")) {
            repairTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
            saleTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
            purchaseTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));

            purchaseTab.setTextColor(context.getResources().getColor(R.color.white));
            repairTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            saleTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (rpt.getFormType().equalsIgnoreCase("Sale")) {
            repairTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
            saleTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));
            purchaseTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));

            purchaseTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            repairTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            saleTab.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            repairTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));
            saleTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));
            purchaseTab.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_left_app));

            purchaseTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            repairTab.setTextColor(context.getResources().getColor(R.color.white));
            saleTab.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // A URL picture is loaded remotely; otherwise the stored value is treated as a local path
        // and shown via a parsed Uri. SubmitTask later uploads only the non-URL ones.
        if (rpt.getEntityPic() != null) {
            entityPicView.setTag(rpt.getEntityPic());

            if (URLUtil.isValidUrl(rpt.getEntityPic())) {

                loadImage(rpt.getEntityPic(), entityPicView);
            } else {
                entityPicUri = Uri.parse(rpt.getEntityPic());
                entityPicView.setImageURI(entityPicUri);
            }
        }

        if (rpt.getShopKeeperPic() != null) {
            shopPicView.setTag(rpt.getShopKeeperPic());

            if (URLUtil.isValidUrl(rpt.getShopKeeperPic())) {

                loadImage(rpt.getShopKeeperPic(), shopPicView);
            } else {
                shopPicUri = Uri.parse(rpt.getShopKeeperPic());
                shopPicView.setImageURI(shopPicUri);
            }
        }
    }

    /**
     * Called with the server's reply to SubmitTask's upload. The progress dialog opened in
     * onPreExecute is closed and the button re-enabled before the status is checked.
     */
    @Override
    public void onResponse(ServerResponse response) {
        ((BaseActivity) context).progressDialog.dismiss();
        submitButton.setEnabled(true);

        AppUtils.showKeyboard(context);

        // A successful reply is expected to be a SavePost, whose post id is stored by finishSave;
        // the form is cleared first.
        if (response.getStatus()) {
            SavePost savePost = (SavePost) response;

            if (response.getStatus()) {
                AlertUtils.success(context, response.getMessage()).show();

                clearForm();
                finishSave(null, savePost.getPostId());
            } else {
                AlertUtils.error(context, response.getMessage()).show();
            }
        } else {
            // Status code 401 shows the update-required alert, which needs context to be a
            // DashBoardActivity; all other failures show the server's message.
            if (response.getStatusCode() == 401) {
                ((DashBoardActivity) context)
                        .showAlert(context, context.getResources().getString(R.string.app_version_not_updated), true);
            } else if (response.getStatusCode() == 2) {
                AlertUtils.error(context, response.getMessage()).show();
            } else {
                AlertUtils.error(context, response.getMessage()).show();
            }
        }
    }

    /**
     * Local paths of the last captured pictures; they also go into report and into the image
     * views' tags.
     */
    private String entityPicPath, shopPicPath;

    /**
     * Receives the captured file path; a null path is ignored, which leaves the report without
     * that picture, so validateForm will ask for it again.
     */
    @Override
    public void onImagePicked(String path, Uri uri, int requestCode) {
        if (path != null) {
            // Request code 1 fills the customer picture and 3 the shopkeeper picture, matching the
            // codes chosen in capturePhoto.
            if (requestCode == 1) {
                entityPicPath = path;
                entityPicView.requestFocus();
                entityPicView.setTag(entityPicPath);
                entityPicView.setImageBitmap(AppUtils.loadScaledBitmap(entityPicPath));
                report.setEntityPic(entityPicPath);
            } else if (requestCode == 3) {
                shopPicPath = path;
                shopPicView.requestFocus();
                shopPicView.setTag(shopPicPath);
                shopPicView.setImageBitmap(AppUtils.loadScaledBitmap(shopPicPath));
                report.setShopKeeperPic(shopPicPath);
            }
        }
    }

    /**
     * Transport-level failures undo the submit state the same way as onResponse, so the user can
     * try again.
     */
    @Override
    public void onFailure(ServerResponse response) {
        ((BaseActivity) context).progressDialog.dismiss();

        AppUtils.showKeyboard(context);
        submitButton.setEnabled(true);
        AlertUtils.error(context, response.getMessage()).show();
    }

    /**
     * Category group listener: copies the chosen category into report and switches the identifier
     * inputs between serial-number and IMEI mode, clearing them each time.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectedId = group.getCheckedRadioButtonId();
        // Works because findViews gave each button its category id as view id; a null button or
        // missing tag is ignored.
        RadioButton checkedButton = rootView.findViewById(selectedId);

        if (checkedButton != null && checkedButton.getTag() != null) {
            Category category = (Category) checkedButton.getTag();
            report.setCategoryId(category.getCategoryId());
            report.setCategory(category.getCategory());

            // Category 2 is identified by a serial number instead of IMEI numbers
            if (category.getCategoryId() == 2) {
                imei1Layout.setHint("Serial Number");
                deviceNameLayout.setVisibility(View.VISIBLE);
                imei2Layout.setVisibility(View.GONE);
                // Serial numbers may be up to 25 characters of text; IMEI fields are capped at 15
                // digits, matching validateForm's 14 or 15 limit.
                imei1Field.setFilters(new InputFilter[]
                        {new InputFilter.LengthFilter(25)});
                imei1Layout.getEditText().setText("");
                imei1Layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                simGroup.setVisibility(View.GONE);
            } else {
                imei1Layout.setHint("IMEI 1");
                deviceNameLayout.getEditText().setText("");
                // Leaving serial-number mode resets to single SIM, so only one IMEI is asked for
                // until the user picks dual SIM.
                singleSimRadio.setChecked(true);
                imei2Layout.setVisibility(View.GONE);
                deviceNameLayout.setVisibility(View.GONE);
                imei1Field.setFilters(new InputFilter[]
                        {new InputFilter.LengthFilter(15)});
                imei2Field.setFilters(new InputFilter[]
                        {new InputFilter.LengthFilter(15)});
                imei1Layout.getEditText().setText("");
                imei2Layout.getEditText().setText("");
                imei1Layout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                imei2Layout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                simGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the multipart upload off the main thread; the actual reply comes back asynchronously
     * through onResponse or onFailure, not through this task's result.
     */
    public class SubmitTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Sum of the sizes of the picture files attached in this run; pictures that are already
         * URLs add nothing.
         */
        public long totalBytes;
        public Report report;

        public SubmitTask(Report report) {
            this.report = report;
        }

        /**
         * Each picture is attached only when it is a local path; a URL means it was uploaded
         * before, and its part stays null.
         */
        @Override
        protected Boolean doInBackground(Void... nothing) {
            String p1 = report.getEntityPic();
            String p2 = report.getShopKeeperPic();
            File origFile;
            RequestBody uploadFileBody;
            MultipartBody.Part uploadFilePart1 = null, uploadFilePart2 = null;
            totalBytes = 0;

            StrictMode.ThreadPolicy threadPolicy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);

            // Customer picture, unless it is already a remote URL
            if (p1 != null &&
                    !URLUtil.isValidUrl(p1)) {
                origFile = new File(p1);
                totalBytes = totalBytes + origFile.length();
                uploadFileBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"), origFile);
                // The server receives the customer file under "picture" and the shopkeeper file
                // under "picture_shopkeeper".
                uploadFilePart1 = MultipartBody.Part
                        .createFormData("picture", origFile.getName(),
                                uploadFileBody);
            }

            // Shopkeeper picture, unless it is already a remote URL
            if (p2 != null &&
                    !URLUtil.isValidUrl(p2)) {
                origFile = new File(p2);
                totalBytes = totalBytes + origFile.length();
                uploadFileBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"), origFile);
                uploadFilePart2 = MultipartBody.Part
                        .createFormData("picture_shopkeeper", origFile.getName(),
                                uploadFileBody);
            }

            // enqueue returns at once; this handler is passed as the listener, so the outcome
            // arrives via onResponse or onFailure, which close the progress dialog.
            new ApiClient().getService()
                    .save(AppUtils.buildRequestParams(context), ApiConfig.baseUrl + "save", report, uploadFilePart1, uploadFilePart2)
                    .enqueue(new ApiCallback<>(DeviceFormHandler.this,
                            10000,
                            context));

            // True only means the request was queued, so onPostExecute cannot tell whether the
            // upload succeeded.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

        }

        /**
         * The progress dialog opened here stays up until onResponse or onFailure dismisses it.
         */
        @Override
        protected void onPreExecute() {
            ((BaseActivity) context).showProgress("Submitting Data...");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
}

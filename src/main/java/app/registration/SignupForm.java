/*
 * Runs a signup screen: it binds the views under a given root view, fills district, thana and
 * market spinners from local SugarRecord tables, checks every field into a SignupModel, and sends
 * that model with the picked photo as a multipart request. The constructor binds views and then
 * attaches listeners. A signup tap runs validateForm, checks the network, disables the button and
 * starts SignupTask, whose background step only enqueues the call with this object as its
 * ResponseListener. Results come back through onResponse or onFailure, which re-enable the button
 * and close the progress dialog. Photos arrive from ImagePicker through onImagePicked, which sets
 * the path that validation requires, so the host activity must forward onActivityResult.
 */
package app.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.SignUpActivity;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.model.SignupModel;
import com.pk.gov.pitb.egadget.monitoring.response.District;
import com.pk.gov.pitb.egadget.monitoring.response.Market;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.SignUpResponse;
import com.pk.gov.pitb.egadget.monitoring.response.Thana;
import com.pk.gov.pitb.egadget.monitoring.widget.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.adapter.ListSpinnerAdapter;
import app.ui.AlertUtils;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.RequestBodies;
import app.network.ResponseListener;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CnicFormatter;
import app.util.ImagePicker;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;

/**
 * Both callback interfaces feed state back into this form. The context passed in is cast to
 * BaseActivity, and on a 401 to SignUpActivity, so it must be one of those activities.
 */
public class SignupForm implements ImagePicker.ImagePickerCallback, ResponseListener {

	private Context context;
	private View rootView;
	private SignupModel signupModel;
	private EditText username;
	private EditText password;
	private EditText confirmPassword;
	private EditText name;
	private EditText cellNumber;
	private TextInputLayout cnicLayout;
	private EditText cnic;
	private EditText email;
	private EditText confirmEmail;
	private EditText ntnNumber;
	private Spinner districtSpinner;
	private Spinner thanaSpinner;
	private ListSpinnerAdapter districtAdapter;
	private ListSpinnerAdapter thanaAdapter;
	private ListSpinnerAdapter marketAdapter;
	private EditText identityType;
	private EditText identityNumber;
	private EditText shopName;
	private EditText shopAddress;
	private ImageView pictureButton;
	private ImageView cameraImage;
	/**
	 * Stays null until onImagePicked receives a non-null path, and validateForm refuses to submit
	 * while it is null.
	 */
	private String picturePath;
	private CustomTextView loginLink;
	private Activity activity;
	private ImagePicker imagePicker;
	private CustomTextView signupButton;
	/**
	 * After bindViews, index 0 of each of these lists holds a placeholder with id 0, and spinner
	 * positions index straight into them.
	 */
	private List<District> districts=new ArrayList<District>();
	/**
	 * Replaced with a fresh list on every district selection, so it always matches the adapter
	 * currently on thanaSpinner.
	 */
	private List<Thana> thanas= new ArrayList<Thana>();
	private List<Market> markets=new ArrayList<Market>();
	private Spinner marketSpinner;
	private EditText market;
	/**
	 * Created on first use by showProgress and reused afterwards; the callbacks dismiss it only if
	 * it exists.
	 */
	private ProgressDialog progressDialog;
	private ScrollView scrollView;
	private LinearLayout otherIdentityLayout;
	private RadioGroup identityGroup;
	private LinearLayout chooseFileLayout;

	/**
	 * The order matters: setListeners attaches to views that bindViews looks up, so calling it
	 * first would fail on null fields.
	 */
	public SignupForm(View rootView,Context context, Activity activity) {
		this.rootView=rootView;
		this.activity=activity;
		this.context=context;
        bindViews();
		setListeners();
	}


	/**
	 * Only successful results for request codes 1 and 2 reach the picker, so a cancelled pick
	 * keeps any earlier picture path.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			if ((requestCode == 1 || requestCode == 2)) {
				if (imagePicker != null) {
					imagePicker.handleActivityResult(activity, requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Starts the pick through ImagePicker; the chosen path arrives later through onImagePicked,
	 * not as a return value.
	 */
	private void choosePicture() {
		imagePicker.methodRequiresPermission();
		
	}

	/**
	 * Validates the user inputs for signup and fills the signup model
	 *
	 * @return true if all inputs are valid
	 */
	private boolean validateForm() {
		// A new model is built on every attempt, so values from an earlier failed attempt never
		// carry over; signupModel may hold a partly filled model after a failure, but it is only
		// submitted after a true result.
		SignupModel model=new SignupModel();
		this.signupModel=model;
		
		if(username.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getString(R.string.enter_user_name), 2);
			return false;
		}
		else
		{
			model.setUserName(username.getText().toString());
		}


		// The username is already known to be non-empty here, so substring(0, 1) has a character
		// to read; for example, "Shop1" is rejected because "S" is upper case.
		if(AppUtils.containsUpperCase(username.getText().toString().substring(0, 1)))
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.first_letter_cannot_be_capital), 2);
			return false;
		}
		
		if(username.getText().toString().contains(" "))
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.space_not_allowed_username), 2);
			return false;
		}

		
		// Length is measured on the trimmed text, but the untrimmed text is stored. For example,
		// "Abcdef1!" passes with 8 characters, one capital, one digit and one special character;
		// all four strength failures share the same message.
		if(password.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getString(R.string.enter_password), 2);
			return false;
		}
		else if(password.getText().toString().trim().length()<8)
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.password_error), 2);
			return false;
		}
		else if(!AppUtils.containsUpperCase(password.getText().toString()))
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.password_error), 2);
			return false;
		}
		else if(!AppUtils.containsDigit(password.getText().toString()))
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.password_error), 2);
			return false;
		}
		else if(!AppUtils.containsSpecialChar(password.getText().toString()))
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.password_error), 2);
			return false;
		}
		else if(!password.getText().toString().contentEquals(confirmPassword.getText().toString()))
		{

			((BaseActivity) context).showToast(context.getString(R.string.confirm_password_not_match), 2);
			return false;
		}
		else
		{
			model.setPassword(password.getText().toString());
		}

		if(name.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.enter_name), 2);
			return false;
		}else
		{
			model.setName(name.getText().toString());
		}

		// The length must be exactly 11 characters of untrimmed text, for example "03001234567".
		if(cellNumber.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getString(R.string.enter_mobile), 2);
			return false;
		}
		else if(cellNumber.getText().toString().length()!=11)
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.valid_mobile), 2);
			return false;
		}

		else
		{
			model.setCellNumber(cellNumber.getText().toString());
			
		}
		// The CNIC is checked only while its layout is visible, which the identity radio group
		// controls. The 15 characters include the dashes that CnicFormatter inserts: 5 digits, a
		// dash, 7 digits, a dash and 1 digit.
		if(cnicLayout.getVisibility()==View.VISIBLE) {


			if (cnic.getText().toString().trim().length() == 0) {

				((BaseActivity) context).showToast(context.getResources().getString(R.string.enter_cnic), 2);
				return false;
			} else if (cnic.getText().toString().length() != 15) {

				((BaseActivity) context).showToast(context.getResources().getString(R.string.valid_cnic), 2);
				return false;
			} else {
				model.setCnic(cnic.getText().toString());

			}
		}

		// The other-identity fields are required only when the radio group has shown their layout;
		// otherwise they stay unset in the model.
		if(otherIdentityLayout.getVisibility()==View.VISIBLE)
		{


        if(identityType.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.enter_identity_type), 2);
	    	return false;
		}
		else{
			
			model.setIdentifyType(identityType.getText().toString());
		}

		if(identityNumber.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getResources().getString(R.string.enter_identity_number), 2);
	    	return false;
		}
		else{
			
			model.setIdentifyNumber(identityNumber.getText().toString());
		}
        }	

		if(shopName.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getString(R.string.enter_shop_name), 2);
			return false;
		}else
		{
			model.setShopName(shopName.getText().toString());
		}
		
		// The market name comes from the free-text field, not from marketSpinner, whose selection
		// is never read here.
		if(market.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getString(R.string.enter_market_name), 2);
			return false;
		}else
		{
			model.setMarketName(market.getText().toString());
		}
		

		
		if(shopAddress.getText().toString().trim().length()==0)
		{

			((BaseActivity) context).showToast(context.getString(R.string.enter_shop_address), 2);
			return false;
		}
		else{

			model.setShopAddress(shopAddress.getText().toString());
		}

	// Both emails must pass isValidEmail. The match trims only the first one and ignores case, and
	// the first field's untrimmed text is stored.
	if (email.getText().toString().trim().length() == 0) {

			((BaseActivity) context).showToast(context.getString(R.string.enter_email_address), 2);
			return false;
		}
		else if (!AppUtils.isValidEmail(email.getText().toString())) {

			((BaseActivity) context).showToast(context.getString(R.string.enter_email_valid_address), 2);
			return false;
		}
		else if (confirmEmail.getText().toString().trim().length() == 0) {

			((BaseActivity) context).showToast(context.getString(R.string.enter_confirm_email), 2);
			return false;
		}
		else if (!AppUtils.isValidEmail(confirmEmail.getText().toString())) {

			((BaseActivity) context).showToast(context.getString(R.string.enter_email_valid_confirm_address), 2);
			return false;
		}
		else if (!email.getText().toString().trim().equalsIgnoreCase(confirmEmail.getText().toString())) {

			((BaseActivity) context).showToast(context.getString(R.string.email_confirm_email_mismatch), 2);
			return false;
		}

		else
		{
			model.setEmail(email.getText().toString());
		}



		// This relies on the adapter reporting id 0 for the placeholder row. The position then
		// indexes districts directly, because the adapter was built from a copy of that list in
		// the same order.
		if (districtSpinner.getSelectedItemId() == 0) {

			((BaseActivity) context).showToast(context.getString(R.string.select_district), 2);
			return false;
		} else {
			model.setDistrict(districts.get(districtSpinner.getSelectedItemPosition()).getDistrictName());
			model.setDistrictId(String.valueOf(districts.get(districtSpinner.getSelectedItemPosition()).getDistrictId()));
		}
		if (thanaSpinner.getSelectedItemId() == 0) {

			((BaseActivity) context).showToast(context.getString(R.string.select_thana), 2);
			return false;
		} else {
			// The position matches thanas because the district listener rebuilds the list and the
			// adapter together.
			model.setThana(thanas.get(thanaSpinner.getSelectedItemPosition()).getThanaName());
			model.setThanaId(String.valueOf(thanas.get(thanaSpinner.getSelectedItemPosition()).getThanaId()));
		}
		// The NTN is optional and is stored as typed, even when empty.
		model.setNtnNumber(ntnNumber.getText().toString());

		// The picture is checked last, so every other error is reported before a missing photo.
		if(picturePath==null)
		{

			((BaseActivity) context).showToast(context.getString(R.string.take_pic), 2);
			return false;
		}else
		{
			model.setPicture(picturePath);
		}
		return true;
	}

	private void setListeners() {
		// Fires for the initial placeholder selection too, which queries thanas for district id 0.
		// Every change resets the thana spinner to a new adapter, so any earlier thana choice is
		// dropped.
		districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				thanas.clear();
				// The SugarRecord query filters on the district_id column using the district
				// object the spinner selected.
				thanas = new ArrayList<Thana>(SugarRecord.find(
						Thana.class, "district_id = ?",
						String.valueOf(((District)districtSpinner.getSelectedItem()).getDistrictId())));
				// The placeholder is re-added at index 0 so that the thana check in validateForm
				// and the position lookups stay aligned.
				thanas.add(0, new Thana(0, context.getResources().getString(R.string.select_thana)));
				thanaAdapter = new ListSpinnerAdapter<Thana>(context, new ArrayList<Thana>(thanas));
				thanaSpinner.setAdapter(thanaAdapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		pictureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choosePicture();
			}
		});
		
		// The button is disabled before submitting to block repeat taps until onResponse or
		// onFailure enables it again. Exceptions thrown during validation or submission are only
		// printed.
		signupButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 try
                 {
				if(validateForm()) {
					if (NetworkUtils.isNetworkAvailable(context)) {
						signupButton.setEnabled(false);
						submitSignup(signupModel);
					} else {
						((BaseActivity) context).showToast(context.getString(R.string.error_msg_no_internet), 2);

					}
				  }
				}
                 catch (Exception e)
                 {
                 	e.printStackTrace();
                 }
				
				
			}
		});

		loginLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the task makes the login screen the root, so Back does not return to
				// this form.
				Intent intent = new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		chooseFileLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choosePicture();

			}
		});




	}

	private void bindViews() {
		cameraImage=rootView.findViewById(R.id.iv_cam);
		ntnNumber=rootView.findViewById(R.id.et_ntn);
		scrollView=rootView.findViewById(R.id.sv_main);
		name=rootView.findViewById(R.id.et_name);
		cnic=rootView.findViewById(R.id.et_cnic);
		cnicLayout=rootView.findViewById(R.id.til_cnic);
		email=rootView.findViewById(R.id.et_email);
		pictureButton=rootView.findViewById(R.id.image);
		market=rootView.findViewById(R.id.et_market);
		signupButton=rootView.findViewById(R.id.btn_signup);

		identityGroup= rootView.findViewById(R.id.rg_identity);
		cellNumber=rootView.findViewById(R.id.et_cellNumber);
		shopName=rootView.findViewById(R.id.et_shopName);
		password=rootView.findViewById(R.id.et_password);
		username=rootView.findViewById(R.id.et_username);
		chooseFileLayout=rootView.findViewById(R.id.rl_chooseFile);

		thanaSpinner=rootView.findViewById(R.id.spinner_thana);
		marketSpinner=rootView.findViewById(R.id.spinner_market);
		shopAddress=rootView.findViewById(R.id.et_shopAddress);
		identityType=rootView.findViewById(R.id.et_identity_type);
		confirmEmail=rootView.findViewById(R.id.et_confirm_email);
		districtSpinner=rootView.findViewById(R.id.spinner_district);
		otherIdentityLayout=rootView.findViewById(R.id.ll_identity_other);
		identityNumber=rootView.findViewById(R.id.et_identity_number);
		confirmPassword=rootView.findViewById(R.id.et_confirmpassword);
		loginLink=rootView.findViewById(R.id.tvLogin);

		// When the empty email field gains focus, a Snackbar shows the OTP notice; its OK action
		// has an empty handler and only dismisses the bar.
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus && email.getText().toString().trim().length() ==0 )
				{


					Snackbar.make(scrollView,context.getResources().getString(R.string.opt_sent_email),Snackbar.LENGTH_LONG)
							.setAction(context.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
								}
							}).setActionTextColor(context.getResources().getColor(android.R.color.holo_red_light)).show();

				}
			}
		});


		// Makes exactly one identity input visible for each radio choice, and validateForm reads
		// these visibilities to decide which fields are required.
		identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if (radioGroup.getCheckedRadioButtonId() == R.id.rb_cnic_paki) {
					otherIdentityLayout.setVisibility(View.GONE);
					cnicLayout.setVisibility(View.VISIBLE);
					cnic.setVisibility(View.VISIBLE);
				} else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_cnic_other) {
					otherIdentityLayout.setVisibility(View.VISIBLE);
					cnicLayout.setVisibility(View.GONE);
					cnic.setVisibility(View.GONE);

				}
			}
		});

		// Pre-fills the form when the debug flag in AppConfig is on.
		if(AppConfig.debugEnabled)
		{
			ntnNumber.setText("00000-0000000-0");
			name.setText("Test User");
			cnic.setText("00000-0000000-0");
			email.setText("testuser@mail.example");
			confirmEmail.setText("testuser@mail.example");
			cellNumber.setText("0300-0000000");
			shopName.setText("Sample Shop");
			market.setText("Raja Bazar");
			password.setText("12345678");
			confirmPassword.setText("12345678");
			username.setText("testuser");
			shopAddress.setText("shop address");
		}


		// Markets, districts and thanas each get a placeholder at index 0 before adapters are
		// built from copies of the lists. Thana starts with only its placeholder until a district
		// is chosen.
		markets=SugarRecord.listAll(Market.class);


		districts=SugarRecord.listAll(District.class);
		districts.add(0, new District(0, context.getResources().getString(R.string.select_district)));
		markets.add(0,new Market(0,context.getResources().getString(R.string.select_market)));
		thanas.add(0, new Thana(0, context.getResources().getString(R.string.select_thana)));
		districtAdapter = new ListSpinnerAdapter<District>(context, new ArrayList<District>(districts));
		marketAdapter=new ListSpinnerAdapter<Market>(context,new ArrayList<Market>(markets));
		thanaAdapter = new ListSpinnerAdapter<Thana>(context, new ArrayList<Thana>(thanas));
		districtSpinner.setAdapter(districtAdapter);
		marketSpinner.setAdapter(marketAdapter);
		thanaSpinner.setAdapter(thanaAdapter);
		
		// Formats CNIC input as the user types, which produces the 15-character form that
		// validateForm expects.
		cnic.addTextChangedListener(new CnicFormatter(cnic));
		// Registers this form as the picker callback; the final 1 is passed through unchanged.
		imagePicker=new ImagePicker(activity,null,null,this,1);
	}


	private void submitSignup(SignupModel model)
	{
		new SignupTask(model).execute();
	}


	/**
	 * Only enqueues the network call and always returns true, so the real outcome arrives through
	 * this form's ResponseListener methods. onPostExecute does nothing, and the progress dialog
	 * stays up until a callback closes it.
	 */
	public class SignupTask extends AsyncTask<Void, Integer, Boolean> {

		public long totalBytes;
        public SignupModel model;

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		public SignupTask(SignupModel m)
		{
              model=m;
		}
		@Override
		protected void onPreExecute() {
			showProgress("Creating your new account!!! ...");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

            // totalBytes collects the photo's file size but is never reported, since
            // onProgressUpdate is empty.
            String filePath = model.getPicture();
			totalBytes = 0;
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// The file is sent as the form part "picture"; with no path the part stays null, which
			// validation prevents on this path.
			MultipartBody.Part fileToUpload = null;
			if (filePath != null) {
				final File file = new File(filePath);
				totalBytes += file.length();
				RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
				fileToUpload = MultipartBody.Part.createFormData("picture", file.getName(), reqFile);
			}

			ApiClient client = new ApiClient();

			// The text parts must stay in the order of the service method's parameters. The CNIC
			// or the identity-type and identity-number values are left unset on the model when
			// their layout was hidden. The callback routes the reply to onResponse or onFailure.
			client.getService().signUp(
					AppUtils.buildRequestParams(context),
					ApiConfig.baseUrl + "signup",
					RequestBodies.textBody(model.getUserName()),
					RequestBodies.textBody(model.getPassword()),
					RequestBodies.textBody(model.getCellNumber()),
					RequestBodies.textBody(model.getDistrictId()),
					RequestBodies.textBody(model.getThanaId()),
					RequestBodies.textBody(model.getName()),
					RequestBodies.textBody(model.getCnic()),
					RequestBodies.textBody(model.getIdentifyType()),
					RequestBodies.textBody(model.getIdentifyNumber()),
					RequestBodies.textBody(model.getNtnNumber()),
					RequestBodies.textBody(model.getShopName()),
					RequestBodies.textBody(model.getEmail()),
					RequestBodies.textBody(model.getMarketName()),
					RequestBodies.textBody(model.getShopAddress()),
					fileToUpload)
					.enqueue(new ApiCallback<>(SignupForm.this, 10000, context));
			return true;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}


	

	/**
	 * Reuses one non-cancelable spinner dialog, so the user cannot dismiss it while the request is
	 * pending.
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
	 * A true status is treated as a SignUpResponse. The OTP and the username as typed are saved
	 * under the keys "OTP" and "USERNAME_OTP", then the login screen opens and this activity
	 * finishes.
	 */
	@Override
	public void onResponse(ServerResponse response) {
		signupButton.setEnabled(true);
		if(progressDialog!=null)
			progressDialog.dismiss();
		if(response.getStatus()) {
			SignUpResponse signUpResponse = (SignUpResponse) response;
			if(response.getStatus()) {
				AlertUtils.success(context, response.getMessage()).show();

				PreferenceHelper.putPreference(context,signUpResponse.getData().getOtp(),"OTP");
				PreferenceHelper.putPreference(context,username.getText().toString(),"USERNAME_OTP");

				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				((BaseActivity) context).finish();
			} else {
				AlertUtils.error(context, response.getMessage()).show();
			}
		}else{
			// Status code 401 shows the app-version alert through SignUpActivity and only hides
			// the dialog; every other code shows the server message.
			if (response.getStatusCode() == 401) {
				signupButton.setEnabled(true);
				if(progressDialog!=null)
					progressDialog.hide();
				((SignUpActivity)context).showAlert(context,context.getResources().getString(R.string.app_version_not_updated),true);

			}else if (response.getStatusCode() == 2) {
				AlertUtils.error(context, response.getMessage()).show();
			}
			else {
				AlertUtils.error(context, response.getMessage()).show();
			}
		}


	}

	/**
	 * A null path is ignored. Otherwise the path is kept for validation, stored as the image
	 * view's tag, and shown as a scaled bitmap.
	 */
	@Override
	public void onImagePicked(String mImagePath, Uri mImageUri, int requestCode) {
		if (mImagePath != null) {
			this.picturePath = mImagePath;
			cameraImage.requestFocus();
			cameraImage.setTag(picturePath);
			cameraImage.setImageBitmap(AppUtils.loadScaledBitmap(picturePath));
		}
	}

	/**
	 * Restores the form to accept another attempt and shows the failure message from the response.
	 */
	@Override
	public void onFailure(ServerResponse response) {
		signupButton.setEnabled(true);
		if(progressDialog!=null)
			progressDialog.dismiss();
		AlertUtils.error(context,response.getMessage()).show();
	}

}

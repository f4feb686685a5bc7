/*
 * Confirms a newly registered account. The username and password arrive as intent extras, the user
 * types the one-time code, and all three are posted to the verify_account endpoint. A code saved
 * in preferences is filled in beforehand when it was stored for the same username. A true status
 * closes the screen, a 401 status code brings up the app-version alert, and any other reply shows
 * the server message.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;

import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.ResponseListener;
import app.util.AppUtils;
import app.util.PreferenceHelper;

/**
 * Verifies the account of the user started with (username_data, password_data) by the OTP of sign up.
 */
public class VerifyAccountActivity extends BaseActivity implements ResponseListener {

    private EditText otpField;
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = VerifyAccountActivity.this;
        setContentView(R.layout.activity_verify_account);
        username = getIntent().getStringExtra("username_data");
        password = getIntent().getStringExtra("password_data");
        otpField = findViewById(R.id.et_otp);
        // The null check guards against a missing extra. The stored code is filled in only when it
        // was saved for this same username.
        if (username != null && username.equals(PreferenceHelper.getPreference(this, "USERNAME_OTP"))) {
            otpField.setText(PreferenceHelper.getPreference(this, "OTP"));
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> verify());
    }

    private void verify() {
        // Surrounding spaces are trimmed, so a code made only of spaces counts as empty.
        String otp = otpField.getText().toString().trim();
        if (otp.isEmpty()) {
            showToast(getString(R.string.enter_otp), 2);
            return;
        }
        // The progress dialog opened here is dismissed in both onResponse and onFailure.
        showProgress(getString(R.string.verify));
        // Request code 1 is only echoed back through the callback. This screen sends a single kind
        // of request, so the code is never checked.
        new ApiClient().getService().verifyAccount(AppUtils.buildRequestParams(this), ApiConfig.baseUrl + "verify_account", username, password, otp)
                .enqueue(new ApiCallback<>(this, 1, this));
    }

    @Override
    public void onResponse(ServerResponse response) {
        progressDialog.dismiss();
        if (response.getStatus()) {
            showToast(response.getMessage(), 1);
            // finish returns to whatever screen started this one.
            finish();
        } else if (response.getStatusCode() == 401) {
            showAlert(this, getString(R.string.app_version_not_updated), true);
        } else {
            showToast(response.getMessage(), 3);
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        progressDialog.dismiss();
        showToast(response.getMessage(), 3);
    }
}

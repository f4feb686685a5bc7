/*
 * Two steps share one listener: sendCode posts the username to forgot_password, and changePassword
 * posts the username, the new password and the code to change_password. Each call is tagged with
 * its request code. onResponse closes the screen only after a successful password change, so the
 * screen stays open after a code is sent and the user can type the code.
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

/**
 * Asks the backend for a reset code, then sets a new password with it.
 */
public class ForgotPasswordActivity extends BaseActivity implements ResponseListener {

    /**
     * Request codes that ApiCallback echoes back through getRequestCode.
     */
    private static final int SEND_CODE = 1;
    private static final int CHANGE_PASSWORD = 2;

    private EditText usernameField;
    private EditText codeField;
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = ForgotPasswordActivity.this;
        setContentView(R.layout.activity_forgot_password);
        usernameField = findViewById(R.id.et_username);
        codeField = findViewById(R.id.et_code);
        passwordField = findViewById(R.id.et_password);
        findViewById(R.id.btn_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> changePassword());
    }

    private void sendCode() {
        String username = usernameField.getText().toString().trim();
        if (username.isEmpty()) {
            showToast(getString(R.string.enter_user_name), 2);
            return;
        }
        showProgress(getString(R.string.send_code));
        // The full URL is built here from ApiConfig.baseUrl, and the progress dialog shown above
        // is dismissed in both callbacks.
        new ApiClient().getService().forgotPassword(AppUtils.buildRequestParams(this), ApiConfig.baseUrl + "forgot_password", username)
                .enqueue(new ApiCallback<>(this, SEND_CODE, this));
    }

    private void changePassword() {
        String username = usernameField.getText().toString().trim();
        String code = codeField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (username.isEmpty()) {
            showToast(getString(R.string.enter_user_name), 2);
        } else if (code.isEmpty()) {
            showToast(getString(R.string.enter_code), 2);
        } else if (password.trim().length() < 8 || !AppUtils.containsUpperCase(password)
                || !AppUtils.containsDigit(password) || !AppUtils.containsSpecialChar(password)) {
            showToast(getString(R.string.password_error), 2);
        } else {
            showProgress(getString(R.string.change_password));
            new ApiClient().getService().changePassword(AppUtils.buildRequestParams(this), ApiConfig.baseUrl + "change_password", username, password, code)
                    .enqueue(new ApiCallback<>(this, CHANGE_PASSWORD, this));
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        progressDialog.dismiss();
        if (response.getStatus()) {
            showToast(response.getMessage(), 1);
            if (response.getRequestCode() == CHANGE_PASSWORD) {
                finish();
            }
        } else if (response.getStatusCode() == 401) {
            showAlert(this, getString(R.string.app_version_not_updated), true);
        } else {
            showToast(response.getMessage(), 3);
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        // Failures carry the Throwable's message, which is shown as it is.
        progressDialog.dismiss();
        showToast(response.getMessage(), 3);
    }
}

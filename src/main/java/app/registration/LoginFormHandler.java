/*
 * Drives the login screen: it finds the form views under a root view, wires the three clicks, and
 * on submit checks connectivity, validates the fields into a LoginModel and posts the credentials
 * to the login endpoint. The reply returns through onResponse or onFailure. Both re-enable the
 * submit view and dismiss the progress dialog before branching. A verified user's records are
 * written to the local database on a background task, and then the dashboard opens. The context is
 * cast to BaseActivity and LoginActivity throughout, so it must be a LoginActivity that is also a
 * BaseActivity.
 */
package app.registration;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AlertUtils;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.ResponseListener;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.ForgotPasswordActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.SignUpActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.VerifyAccountActivity;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.model.LoginModel;
import com.pk.gov.pitb.egadget.monitoring.response.LoginResponse;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.User;
import com.pk.gov.pitb.egadget.monitoring.widget.CustomTextView;

public class LoginFormHandler implements ResponseListener {

    private View rootView;
    private TextView signUpLink, forgotPasswordLink;
    private Button verifyButton;
    private Context context;
    private EditText usernameField, passwordField;
    private CustomTextView loginSubmitView;
    /**
     * Filled by validateInputs and read by performLogin from the submit click. Each validation run
     * replaces it with a fresh model, and only a fully valid one is sent.
     */
    private LoginModel loginModel;

    /**
     * Binding runs before wiring because setListeners calls methods on the bound views. Any
     * exception in either step is printed and swallowed, so construction still returns.
     */
    public LoginFormHandler(View rootView, Context context) {
        try {
            this.rootView = rootView;
            this.context = context;
            bindViews();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog first; onResponse and onFailure are where it is dismissed. The
     * request carries the common parameters from AppUtils, the login URL built from the base URL,
     * and the model's user name and password.
     */
    private void performLogin(LoginModel loginModel) {
        ((BaseActivity) context).showProgress("Signing in ...");
        new ApiClient().getService().login(AppUtils.buildRequestParams(context), ApiConfig.baseUrl + "login", loginModel.getUserName(), loginModel.getPassword())
                .enqueue(new ApiCallback<>(this, 10000, context));
    }

    /**
     * Replaces the local cache rather than merging it. Every Report and User row is deleted, then
     * the reply's report list is saved in one transaction and the single user in another.
     */
    private void saveLoginData(ServerResponse serverResponse) {
        LoginResponse loginResponse = (LoginResponse) serverResponse;
        SugarRecord.deleteAll(Report.class);
        SugarRecord.deleteAll(User.class);
        SugarRecord.saveInTx(loginResponse.getUserRecords());
        Log.d("Reports", "Saved");
        SugarRecord.saveInTx(new User[]{loginResponse.getUser()});
        Log.d("User", "Saved");
    }

    /**
     * Runs saveLoginData off the main thread and passes the same response on to onPostExecute,
     * which runs on the main thread where the alerts and the screen switch happen.
     */
    class SaveLoginTask extends AsyncTask<ServerResponse, ServerResponse, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(ServerResponse... params) {
            saveLoginData(params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            super.onPostExecute(serverResponse);
            if (serverResponse.getStatus()) {
                AlertUtils.success(context, serverResponse.getMessage()).show();
                openDashboard();
            } else {
                AlertUtils.error(context, serverResponse.getMessage()).show();
            }
        }
    }

    /**
     * Finishing the login activity removes it from the back stack, so Back from the dashboard does
     * not return to the login screen.
     */
    private void openDashboard() {

        Intent intent = new Intent(context, DashBoardActivity.class);
        context.startActivity(intent);
        ((LoginActivity) context).finish();
    }


    /**
     * Checks run in order and stop at the first failure with a toast. The user name is stored
     * trimmed. The password's length is measured trimmed, but the untrimmed text is stored. So
     * "abcdefg " (7 after trimming) is rejected, while "abcdefgh " passes and is sent with its
     * trailing space.
     */
    private boolean validateInputs() {
        loginModel = new LoginModel();

        if (usernameField.getText().toString().trim().length() == 0) {
            ((BaseActivity) context).showToast(context.getResources().getString(R.string.enter_user_name), 2);
            return false;
        } else {
            loginModel.setUserName(usernameField.getText().toString().trim());
        }


        // Taking the first character is safe because the empty case already returned. "Ali" is
        // rejected; "ali" is accepted.
        if (AppUtils.containsUpperCase(usernameField.getText().toString().trim().substring(0, 1))) {
            ((BaseActivity) context).showToast(context.getResources().getString(R.string.first_letter_cannot_be_capital), 2);
            return false;
        }


        if (passwordField.getText().toString().trim().length() == 0) {
            ((BaseActivity) context).showToast(context.getResources().getString(R.string.enter_password), 2);
            return false;
        }


        if (passwordField.getText().toString().trim().length() < 8) {
            ((BaseActivity) context).showToast(context.getResources().getString(R.string.min_length_password), 2);
            return false;
        } else {
            loginModel.setPassword(passwordField.getText().toString());
        }


        return true;
    }

    @Override
    public void onResponse(ServerResponse serverResponse) {
        loginSubmitView.setEnabled(true);
        ((BaseActivity) context).progressDialog.dismiss();
        if (serverResponse.getStatus()) {
            LoginResponse loginResponse = (LoginResponse) serverResponse;
            if (serverResponse.getStatus()) {
                // When the status is true but no report list is present, nothing happens beyond
                // the dialog being dismissed.
                if (loginResponse.getUserRecords() != null) {
                    // A verified flag of "0" sends the user to the verification screen with the
                    // typed credentials as extras, and nothing is saved locally.
                    if (loginResponse.getUser().getVerified().equalsIgnoreCase("0")) {
                        ((BaseActivity) context).showToast(context.getResources().getString(R.string.error_verify_your_account), 2);
                        Intent intent = new Intent(context, VerifyAccountActivity.class);
                        intent.putExtra("username_data", usernameField.getText().toString().trim());
                        intent.putExtra("password_data", passwordField.getText().toString());
                        context.startActivity(intent);
                    } else {
                        new SaveLoginTask().execute(serverResponse);
                    }
                }
            } else {
                AlertUtils.info(context, serverResponse.getMessage()).show();
            }
        } else {
            // 401 is shown as an app-version alert. Every other failing code, including 2, gets an
            // error alert with the server message.
            if (serverResponse.getStatusCode() == 401) {
                ((LoginActivity) context).showAlert(context, context.getResources().getString(R.string.app_version_not_updated), true);
            } else {
                if (serverResponse.getStatusCode() == 2) {
                    AlertUtils.error(context, serverResponse.getMessage()).show();
                } else {
                    AlertUtils.error(context, serverResponse.getMessage()).show();
                }
            }
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse) {
        loginSubmitView.setEnabled(true);
        ((BaseActivity) context).progressDialog.dismiss();
        AlertUtils.error(context, serverResponse.getMessage()).show();
    }

    public void setListeners() {


        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SignUpActivity.class);
                context.startActivity(intent);
            }
        });

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForgotPasswordActivity.class);
                context.startActivity(intent);

            }
        });


        loginSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so with no network the fields are never
                // validated. Disabling the submit view blocks a second login until onResponse or
                // onFailure enables it again.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (validateInputs()) {
                        loginSubmitView.setEnabled(false);
                        performLogin(loginModel);
                    }
                } else {
                    ((BaseActivity) context).showToast(context.getResources().getString(R.string.error_no_internet_connection), 2);
                }
            }
        });


    }

    public void bindViews() {
        signUpLink = rootView.findViewById(R.id.tv_signUp);
        verifyButton = rootView.findViewById(R.id.btn_verify);
        usernameField = rootView.findViewById(R.id.et_username);
        passwordField = rootView.findViewById(R.id.et_password);
        loginSubmitView = rootView.findViewById(R.id.rl_submit_login);
        forgotPasswordLink = rootView.findViewById(R.id.tv_forget_password);

    }
}

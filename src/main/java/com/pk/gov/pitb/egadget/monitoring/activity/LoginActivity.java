/*
 * Decides on start whether to show the login form at all. With a stored User row it forwards to
 * DashBoardActivity and returns before any layout or network work. Otherwise it shows the form
 * through LoginFormHandler and, when online, requests sync data whose lists replace the stored
 * reference tables.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.SyncResponse;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.ResponseListener;
import app.registration.LoginFormHandler;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * Launcher: the dashboard when a user is saved, else the login form; syncs the reference data.
 */
public class LoginActivity extends BaseActivity implements ResponseListener {

    private LoginFormHandler presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = LoginActivity.this;
        if (SugarRecord.first(User.class) != null) {
            startActivity(new Intent(this, DashBoardActivity.class));
            finish();
            return;
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_login, null);
        setContentView(rootView);
        presenter = new LoginFormHandler(rootView, this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Only one request uses this listener, so onResponse does not check request code 1.
            new ApiClient().getService().sync(AppUtils.buildRequestParams(this), ApiConfig.baseUrl + "sync")
                    .enqueue(new ApiCallback<>(this, 1, this));
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response.getStatus()) {
            // The cast relies on ApiCallback passing a successful body through unchanged, while
            // the plain ServerResponse it builds for errors always has status false.
            SyncResponse sync = (SyncResponse) response;
            // This runs before the five saves, so whatever it clears cannot include the rows
            // stored next.
            AppUtils.clearAllData();
            SugarRecord.saveInTx(sync.getMake());
            SugarRecord.saveInTx(sync.getMarket());
            SugarRecord.saveInTx(sync.getCategory());
            SugarRecord.saveInTx(sync.getThana());
            SugarRecord.saveInTx(sync.getDistrict());
        } else if (response.getStatusCode() == 401) {
            showAlert(this, getString(R.string.app_version_not_updated), true);
        }
    }

    /**
     * With no reply nothing is cleared, so the tables from the last sync stay as they were.
     */
    @Override
    public void onFailure(ServerResponse response) {
    }
}

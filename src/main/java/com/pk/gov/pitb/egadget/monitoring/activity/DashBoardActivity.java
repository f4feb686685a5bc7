/*
 * Builds the form view, hands it to DeviceFormHandler and then starts location updates; logout and
 * activity results are routed through that handler.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseLocationActivity;
import com.pk.gov.pitb.egadget.monitoring.response.Report;

import app.registration.DeviceFormHandler;
import app.util.AppUtils;

/**
 * The entry form; started with the "report " extra it opens that report for editing or resubmission.
 */
public class DashBoardActivity extends BaseLocationActivity {

    private DeviceFormHandler presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = DashBoardActivity.this;
        View rootView = getLayoutInflater().inflate(R.layout.activity_dashboard, null);
        setContentView(rootView);
        presenter = new DeviceFormHandler(rootView, this, this);
        // User data is cleared before LoginActivity starts, because that activity comes straight
        // back here while a User row is stored.
        presenter.logoutSignal.observe(this, logout -> {
            AppUtils.clearUserData(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        // The key includes its trailing space, so senders must use exactly the same string; the
        // value is a Report as JSON.
        String report = getIntent().getStringExtra("report ");
        if (report != null) {
            presenter.loadReport(new Gson().fromJson(report, Report.class));
        }
        startLocationUpdates(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the handler after the base class has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}

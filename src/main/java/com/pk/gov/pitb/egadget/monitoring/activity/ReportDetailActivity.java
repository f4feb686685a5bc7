/*
 * Shows the details of one report. It inflates its layout, sets up the toolbar, and rebuilds the
 * Report from the Gson JSON in the intent extra "Report". The report and the root view go to
 * ReportDetailsBinder, which is released in onDestroy.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.response.Report;

import app.registration.ReportDetailsBinder;

public class ReportDetailActivity extends BaseActivity {

    private View rootView;
    private Toolbar toolbar;
    private Report report;

    /**
     * The binder is only created when the intent carries extras; without them, report and
     * presenter stay null.
     */
    private void loadReport() {
        if (getIntent().getExtras() != null) {
            Gson gson = new Gson();
            String json = getIntent().getStringExtra("Report");
            report = gson.fromJson(json, Report.class);
            presenter = new ReportDetailsBinder(this, rootView, report);
        }
    }

    private ReportDetailsBinder presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and kept in rootView, so the toolbar lookup and the binder work
        // on the same view tree.
        rootView = inflater.inflate(R.layout.activity_report_detail_new, null);
        setContentView(rootView);
        toolbar = rootView.findViewById(R.id.toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.activity_detail), true);
        loadReport();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Lists the offline queue of Unsent rows stored with Sugar ORM and lets the user act on each one.
 * A queued post is decoded back into a Report and reopened in DashBoardActivity. Any other entry
 * is sent to the delete_entry endpoint, and its row is removed only after the server answers with
 * a true status. The list is rebuilt from the database on every resume and after each removal.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;

import java.util.List;

import app.adapter.ReportAdapter2;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.ResponseListener;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * The queue of entries and deletes saved while offline.
 */
public class UnsentActivity extends BaseActivity implements ReportAdapter2.ReportItemListener, ResponseListener {

    private RecyclerView unsentList;
    private TextView emptyText;
    /**
     * The row whose delete request is in flight. It is set just before the call, and onResponse
     * deletes it on success.
     */
    private Unsent sendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = UnsentActivity.this;
        setContentView(R.layout.activity_unsent);
        unsentList = findViewById(R.id.unsentRecyclerview);
        unsentList.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.tv_no_data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up any rows that changed while another screen was in front.
        refreshList();
    }

    private void refreshList() {
        List<Unsent> unsent = SugarRecord.listAll(Unsent.class);
        emptyText.setVisibility(unsent.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built over the fresh list each time. An empty list still gets an
        // adapter, and the empty-state text is shown instead.
        unsentList.setAdapter(new ReportAdapter2(unsent, this, this));
    }

    @Override
    public void onItemClick(Unsent unsent, int position) {
        if (unsent.getType() == Unsent.TYPE_POST) {
            Report report = new Gson().fromJson(unsent.getJsonData(), Report.class);
            // The queue row's id travels inside the report passed on to the next screen.
            report.setUnsentId(String.valueOf(unsent.getId()));
            // If a Report row was already saved locally for this queue entry, its id is reused so
            // the reopened report points at that row.
            List<Report> local = SugarRecord.find(Report.class, "unsent_id=?", String.valueOf(unsent.getId()));
            if (!local.isEmpty()) report.setId(local.get(0).getId());
            startActivity(new Intent(this, DashBoardActivity.class).putExtra("report ", new Gson().toJson(report)));
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            sendingDelete = unsent;
            showProgress(getString(R.string.deleting_activity));
            // The stored JSON is sent as it is, and the list position becomes the callback's
            // request code.
            new ApiClient().getService().delete(AppUtils.buildRequestParams(this), ApiConfig.baseUrl + "delete_entry", unsent.getJsonData())
                    .enqueue(new ApiCallback<>(this, position, this));
        } else {
            // Without a connection the entry simply stays in the queue.
            showToast(getString(R.string.error_msg_no_internet), 2);
        }
    }

    @Override
    public void onDelete(Unsent unsent, int position) {
        // Removes the row locally without contacting the server.
        unsent.delete();
        refreshList();
    }

    @Override
    public void onResponse(ServerResponse response) {
        progressDialog.dismiss();
        if (response.getStatus()) {
            // The queued row is dropped only here. A refused or failed call leaves it in the queue
            // for another try.
            sendingDelete.delete();
            showToast(response.getMessage(), 1);
            refreshList();
        } else if (response.getStatusCode() == 401) {
            // A 401 status code in the reply shows the app-version alert instead of the server
            // message.
            showAlert(this, getString(R.string.app_version_not_updated), true);
        } else {
            showToast(response.getMessage(), 3);
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        // Transport failures also leave the row queued.
        progressDialog.dismiss();
        showToast(response.getMessage(), 3);
    }
}

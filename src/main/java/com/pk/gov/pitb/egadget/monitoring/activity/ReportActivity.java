/*
 * Lists the user's locally stored reports under three tabs (purchase, repair and sale), and lets
 * the user search, edit or delete them. On each resume it rebuilds the views. If the network is up
 * and no Unsent records are waiting, it fetches the server's records; SaveReportsTask then
 * replaces the local Report table off the main thread, and refreshList redraws the current tab and
 * the three counts. selectedFormType is the shared state that every query filters on. Deletes go
 * to the server when online; otherwise they are queued as Unsent delete records, which block
 * fetching until they are sent.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;
import com.pk.gov.pitb.egadget.monitoring.response.Category;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.ResponseListing;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ReportAdapter;
import app.ui.AlertUtils;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.ApiConfig;
import app.network.ResponseListener;
import app.util.AppUtils;
import app.util.NetworkUtils;

/**
 * Acts as its own callback for the fetch request, for the adapter's edit and delete clicks, and
 * for the search box; the swipe gesture itself is handled by the anonymous listener set in
 * initViews.
 */
public class ReportActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, ReportAdapter.ReportItemListener, SearchView.OnQueryTextListener {

    /**
     * Rows currently bound to the list. The whole list is reloaded from the database on each tab
     * change, refresh or query change rather than edited in place.
     */
    private List<Report> reports;
    private RecyclerView reportList;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private ReportAdapter adapter;
    private SearchView searchView;
    private LinearLayout purchaseTab;
    private LinearLayout repairTab;
    private LinearLayout saleTab;
    /**
     * The tab whose rows are shown. It starts as "Purchase" and is replaced from string resources
     * on tab taps. Queries always lowercase it, so "Purchase" matches rows stored with form_type
     * "purchase".
     */
    private String selectedFormType = "Purchase";
    private TextView purchaseTabText;
    private TextView repairTabText;
    private TextView saleTabText;
    private TextView purchaseCountText;
    private TextView repairCountText;
    private TextView saleCountText;
    private TextView emptyText;
    private Toolbar toolbar;

    /**
     * Resets the query without submitting it, so a filter typed on one tab does not carry over to
     * the next. Relies on onCreateOptionsMenu having already assigned searchView.
     */
    private void clearSearch() {
        searchView.setQuery("", false);
        searchView.clearFocus();
    }

    /**
     * Each tab runs the same steps: clear the search, set selectedFormType, give itself the
     * highlighted background with white title and count while the other two get the plain
     * background and primary colour, then reload. Called on every onResume, so the listeners are
     * reassigned each time.
     */
    private void setTabListeners() {

        purchaseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
                // refreshList lowercases this resource value, so it must lowercase to the same
                // form_type that the counts query, here "purchase".
                selectedFormType = getString(R.string.purchase);
                purchaseTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));
                repairTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                saleTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                purchaseTabText.setTextColor(hostContext.getResources().getColor(R.color.white));
                repairTabText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                saleTabText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));

                purchaseCountText.setTextColor(hostContext.getResources().getColor(R.color.white));
                repairCountText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                saleCountText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                refreshList();
            }
        });

        saleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
                selectedFormType = getString(R.string.sale);
                purchaseTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                repairTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                saleTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));
                purchaseTabText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                repairTabText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                saleTabText.setTextColor(hostContext.getResources().getColor(R.color.white));

                purchaseCountText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                repairCountText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                saleCountText.setTextColor(hostContext.getResources().getColor(R.color.white));
                refreshList();
            }
        });

        repairTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
                selectedFormType = getString(R.string.repair);
                purchaseTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                repairTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_hover_right_app));
                saleTab.setBackground(hostContext.getResources().getDrawable(R.drawable.bg_rounded_left_app));
                purchaseTabText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                repairTabText.setTextColor(hostContext.getResources().getColor(R.color.white));
                saleTabText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));

                purchaseCountText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                repairCountText.setTextColor(hostContext.getResources().getColor(R.color.white));
                saleCountText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
                refreshList();

            }
        });

    }

    /**
     * Sends post_id and form_type as a JSON string to delete_entry, passing ApiCallback a 10000
     * timeout value. Only on a successful response is the local Report row removed and the list
     * redrawn; on any error the row stays, so the user can try again.
     */
    private void deleteOnServer(final Report report) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("post_id", report.getPostId());
        data.put("form_type", report.getFormType());

        // Shown before the request is queued; onResponse and onFailure each dismiss it first
        // thing.
        showProgress(getString(R.string.deleting_activity));

        ApiClient client = new ApiClient();
        client.getService().delete(AppUtils.buildRequestParams(hostContext),
                ApiConfig.baseUrl + "delete_entry",
                data.toString())
                .enqueue(new ApiCallback<>(new ResponseListener() {
                    @Override
                    public void onResponse(ServerResponse response) {
                        progressDialog.dismiss();
                        if (response.getStatus()) {
                            showToast(response.getMessage(), 1);
                            // Removes the local row; refreshList then rereads the table, so both
                            // the list and the tab counts drop by one.
                            report.delete();
                            refreshList();
                        } else if (response.getStatusCode() == 401) {
                            progressDialog.dismiss();
                            // A 401 status is reported to the user as an app version that is out
                            // of date, rather than as a plain error.
                            showAlert(ReportActivity.this, getResources().getString(R.string.app_version_not_updated), true);
                        } else if (response.getStatusCode() == 2) {
                            AlertUtils.error(hostContext, response.getMessage()).show();
                        } else {
                            AlertUtils.error(hostContext, response.getMessage()).show();
                        }
                    }

                    @Override
                    public void onFailure(ServerResponse response) {
                        progressDialog.dismiss();
                        showToast(response.getMessage(), 3);
                    }
                }, 10000, hostContext));

    }

    /**
     * Binds every view and installs the swipe handler. onCreate only sets the content view, so
     * this runs on every onResume and creates a new layout manager and handler each time.
     */
    private void initViews() {
        reportList = findViewById(R.id.unsentRecyclerview);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        purchaseCountText = findViewById(R.id.tv_purchase_entries);
        repairCountText = findViewById(R.id.tv_repair_entries);
        saleCountText = findViewById(R.id.tv_sale_entries);
        purchaseTab = findViewById(R.id.ll_purchase);
        emptyText = findViewById(R.id.tv_no_data);
        repairTab = findViewById(R.id.ll_repair);
        saleTab = findViewById(R.id.ll_sale);
        purchaseTabText = findViewById(R.id.tv_purchase);
        repairTabText = findViewById(R.id.tv_repair);
        saleTabText = findViewById(R.id.tv_sale);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.activities), true);
        // Refuses to fetch while any Unsent record exists, because a fetch ends in saveReports
        // wiping the Report table, which would drop rows that so far exist only locally. It also
        // stops the spinner itself in each refusal, since no network callback will run to stop it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                long count = SugarRecord.count(Unsent.class);
                if (count == 0) {
                    if (NetworkUtils.isNetworkAvailable(ReportActivity.this)) fetchReports();
                    else {
                        refreshLayout.setRefreshing(false);
                        showToast(getResources().getString(R.string.error_msg_no_internet), 2);
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                    showToast(getResources().getString(R.string.send_unsent_data), 2);
                }
            }
        });
    }

    /**
     * Uses the first stored User's id and API key; with no user nothing is sent and no progress is
     * shown. The reply arrives in this activity's onResponse or onFailure.
     */
    private void fetchReports() {
        User user = SugarRecord.first(User.class);
        if (user != null) {
            showProgress(getString(R.string.fetching_reports_data));
            ApiClient client = new ApiClient();
            client.getService().fetchList(AppUtils.buildRequestParams(hostContext),
                    ApiConfig.baseUrl + "get_user_records",
                    user.getUserId(), user.getApiKey())
                    .enqueue(new ApiCallback<>(this, 10000, hostContext));
        }
    }

    /**
     * Builds the same payload that deleteOnServer sends and stores it as a TYPE_DELETE Unsent
     * record stamped with the current time, to be sent later. The category name comes from the
     * local Category row with the report's category id when one exists, otherwise from the
     * report's own category field; the lookup query runs twice, once to test and once to read.
     */
    private void saveDeleteLocally(Report report) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("post_id", report.getPostId());
        data.put("form_type", report.getFormType());

        String dataString = data.toString();

        if (SugarRecord.find(Category.class, "category_id=?", String.valueOf(report.getCategoryId())).size() > 0) {
            Category category = SugarRecord.find(Category.class, "category_id=?", String.valueOf(report.getCategoryId())).get(0);
            ((BaseActivity) hostContext).showToast(hostContext.getResources().getString(R.string.saveDataLocally), 2);
            String current_time = AppUtils.getCurrentTimestamp();
            // selectedFormType is stored here as set by the tab, without lowercasing.
            Unsent unsent = new Unsent(dataString, current_time, category.getCategory(), report.getModel(), report.getPostId(), report.getDate(), Unsent.TYPE_DELETE, selectedFormType);
            unsent.save();
        } else {
            ((BaseActivity) hostContext).showToast(hostContext.getResources().getString(R.string.saveDataLocally), 2);
            String current_time = AppUtils.getCurrentTimestamp();
            Unsent unsent = new Unsent(dataString, current_time, report.getCategory(), report.getModel(), report.getPostId(), report.getDate(), Unsent.TYPE_DELETE, selectedFormType);
            unsent.save();
        }


    }

    /**
     * Runs on SaveReportsTask's background thread. It deletes every local Report, then inserts the
     * server's list in one transaction, so afterwards the table holds exactly the server listing.
     */
    private void saveReports(ResponseListing response) {
        SugarRecord.deleteAll(Report.class);
        SugarRecord.saveInTx(response.getData());
        Log.d("Reports", "Saved");
    }

    /**
     * Loads the current tab's rows; with zero rows it hides the list and shows the empty text,
     * otherwise it builds a new adapter. It then counts each form type with its own query.
     * Example: 3 purchase, 0 repair and 5 sale rows with the sale tab selected show 5 rows and
     * counts of 3, 0 and "5 ".
     */
    private void refreshList() {
        reports = SugarRecord.find(Report.class, "form_type=?", selectedFormType.toLowerCase());
        if (reports.size() == 0) {
            reportList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {

            reportList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter = new ReportAdapter(reports, this, this);
            reportList.setAdapter(adapter);
        }

        int purchaseEntries = SugarRecord.find(Report.class, "form_type=?", "purchase".toLowerCase()).size();
        int repairEntries = SugarRecord.find(Report.class, "form_type=?", "repair".toLowerCase()).size();
        int saleEntries = SugarRecord.find(Report.class, "form_type=?", "sale".toLowerCase()).size();

        purchaseCountText.setText("" + purchaseEntries);
        repairCountText.setText("" + repairEntries);
        saleCountText.setText("" + saleEntries + " ");

    }

    /**
     * Callback for fetchReports. A successful response is cast to ResponseListing. When data is
     * present, saving happens in SaveReportsTask and the progress dialog stays open until that
     * task's onPostExecute. With null data, the local table is left untouched and shown as it is.
     */
    @Override
    public void onResponse(ServerResponse response) {
        if (response.getStatus()) {
            refreshLayout.setRefreshing(false);
            ResponseListing listing = (ResponseListing) response;
            if (listing.getData() != null)
                new SaveReportsTask().execute(listing);
            else {
                progressDialog.dismiss();
                refreshList();
            }

        } else if (response.getStatusCode() == 401) {
            // Every failure branch clears both the swipe spinner and the progress dialog before
            // showing the message.
            refreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            showAlert(ReportActivity.this, getResources().getString(R.string.app_version_not_updated), true);
        } else if (response.getStatusCode() == 2) {
            refreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            AlertUtils.error(hostContext, response.getMessage()).show();
        } else {
            refreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            AlertUtils.error(hostContext, response.getMessage()).show();
        }
    }

    /**
     * Asks for confirmation, then decides by postId. A null or "-1" postId means the report never
     * reached the server, so only local rows go: the report, plus the Unsent record whose id is
     * unsentId, which drops the pending upload too. For example, postId "-1" with unsentId "7"
     * deletes Unsent 7, then the report. A real postId is deleted on the server when online;
     * offline, a delete is queued and the row removed at once.
     */
    @Override
    public void onDeleteClick(final Report report) throws JSONException {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.do_you_really_want_to_delete)
                .setIcon(android.R.drawable.ic_menu_delete)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        if (report.getPostId() == null || report.getPostId().equalsIgnoreCase("-1")) {

                            // An unsentId that is blank or only whitespace counts as having no
                            // pending upload.
                            if (report.getUnsentId() == null || report.getUnsentId().trim().length() <= 0) {
                                report.delete();
                                refreshList();
                            } else {
                                SugarRecord.deleteAll(Unsent.class, "id=?", report.getUnsentId());
                                report.delete();
                                refreshList();
                            }

                        } else {
                            if (NetworkUtils.isNetworkAvailable(ReportActivity.this)) {
                                try {
                                    deleteOnServer(report);
                                } catch (JSONException e) {
                                    // JSON errors are only logged; no request is sent and the row
                                    // is kept.
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    saveDeleteLocally(report);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The local row is removed even if queuing the delete threw, so
                                // the list reflects the user's choice right away.
                                report.delete();
                                refreshList();
                            }

                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Passes the report as Gson JSON under the extra key "report " to DashBoardActivity, which has
     * to read that exact key.
     */
    @Override
    public void onEditClick(Report report) {
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.putExtra("report ", new Gson().toJson(report));
        startActivity(intent);
    }

    /**
     * Transport-level failure of the fetch: stops the swipe spinner, closes the progress dialog
     * and shows the message.
     */
    @Override
    public void onFailure(ServerResponse response) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        AlertUtils.error(hostContext, response.getMessage()).show();
    }

    /**
     * Sets hostContext before anything else, since later resource, toast and dialog calls go
     * through it; view setup is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = ReportActivity.this;
        setContentView(R.layout.activity_report);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Assigned only here, and both clearSearch and the tab listeners depend on it.
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.enter_imei_serial_number));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // listening to search query text change
        searchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Empty text restores the full list for the current tab. Otherwise a raw SQL LIKE on
     * identifier runs within that tab, with the text bound as a parameter and wrapped in % so it
     * matches anywhere; for example "4521" matches any identifier containing 4521. Unlike
     * refreshList, it neither toggles the empty text nor updates the counts.
     */
    @Override
    public boolean onQueryTextChange(String newText) {


        // filter recycler view when query text changes
        if (newText.length() == 0) {
            reports = SugarRecord.find(Report.class, "form_type=?", selectedFormType.toLowerCase());
        } else {
            reports = SugarRecord.findWithQuery(Report.class, "SELECT * FROM report where identifier like ? and form_type=?", "%" + newText + "%", selectedFormType.toLowerCase());
        }
        adapter = new ReportAdapter(reports, this, this);
        reportList.setAdapter(adapter);


        return false;
    }

    /**
     * Filters exactly as onQueryTextChange does. Returning false leaves the SearchView to carry
     * out its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // filter recycler view when query submitted
        if (query.length() == 0) {
            reports = SugarRecord.find(Report.class, "form_type=?", selectedFormType.toLowerCase());
        } else {
            reports = SugarRecord.findWithQuery(Report.class, "SELECT * FROM report where identifier like ? and form_type=?", "%" + query + "%", selectedFormType.toLowerCase());
        }
        adapter = new ReportAdapter(reports, this, this);
        reportList.setAdapter(adapter);
        return false;
    }

    /**
     * Rebuilds views and listeners, then either fetches or shows the local data. While Unsent
     * records exist it shows only local rows, because a fetch would replace the Report table.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        setTabListeners();
        //If Internet is available and there are no unsent activities then fetch reports from server
        if (NetworkUtils.isNetworkAvailable(this) && SugarRecord.count(Unsent.class) == 0)
            fetchReports();
        else {
            // Clearing the spinner when none is running has no effect, so this is done
            // unconditionally.
            refreshLayout.setRefreshing(false);
            refreshList();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * An inner class, so it can call saveReports and refreshList. The database rewrite runs in the
     * background, while onPostExecute runs on the main thread to close the progress dialog opened
     * by fetchReports and redraw the list.
     */
    class SaveReportsTask extends AsyncTask<ResponseListing, Void, Void> {
        @Override
        protected Void doInBackground(ResponseListing... params) {
            saveReports(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            refreshList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}

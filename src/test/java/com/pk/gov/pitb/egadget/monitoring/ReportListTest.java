/*
 * Tests the report list screen. Entries are posted to the backend with the app's own API client,
 * then ReportActivity fetches them, stores them locally, counts them per form type and lists one
 * tab at a time. Shared helpers launch the list and wait for it to fill, fire pull-to-refresh, and
 * confirm a row action's dialog. The tests cover search, refusal and empty replies, online and
 * offline deletes, scrolled rows, editing and the detail screen. rows and clickInRow are
 * package-visible so UnsentTest can reuse them.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.ReportActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.ReportDetailActivity;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import app.network.ApiClient;
import app.network.ApiConfig;
import app.util.AppUtils;

public class ReportListTest extends BackendTest {

    /**
     * Posts the entry synchronously with execute(), keeping the post_id the backend returns. The
     * report is not saved locally here; callers that need a local row call save() on the result. A
     * null body would throw before getPostId runs.
     */
    private Report entry(User user, String formType, String identifier, long categoryId) throws IOException {
        Report report = new Report();
        report.setUserId(user.getUserId());
        report.setApiKey(user.getApiKey());
        report.setFormType(formType);
        report.setIdentifier(identifier);
        report.setDate("2024-05-01");
        report.setCategoryId(categoryId);
        report.setMakeId(1);
        report.setModel("Galaxy A5");
        report.setCustomerName("Bilal");
        report.setCellNumber("03001234567");
        report.setCnic("35202-1234567-1");
        // Both picture URLs point under the current base URL, so they follow the backend the test
        // is using.
        report.setEntityPic(ApiConfig.baseUrl + "pictures/none");
        report.setShopKeeperPic(ApiConfig.baseUrl + "pictures/none");
        report.setPostId(new ApiClient().getService().save(AppUtils.buildRequestParams(app), ApiConfig.baseUrl + "save",
                report, null, null).execute().body().getPostId());
        return report;
    }

    /**
     * count is compared as exact text with the purchase counter, the tab shown first. The wait
     * also needs at least one laid-out row, so it suits only lists that are not empty.
     */
    private ReportActivity list(String count) {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_purchase_entries).equals(count) && rows(activity).getChildCount() > 0);
        return activity;
    }

    static RecyclerView rows(ReportActivity activity) {
        return activity.findViewById(R.id.unsentRecyclerview);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls the list down as a user does: the spinner shows and the layout's refresh listener runs. */
    private static SwipeRefreshLayout pullToRefresh(ReportActivity activity) throws ReflectiveOperationException {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // private listener field is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The layout is returned so a caller can check afterwards that the spinner was stopped.
        return refresh;
    }

    /**
     * Always acts on the first laid-out row. It expects the click to open an androidx AlertDialog,
     * and idles the main looper after confirming so the dialog's work runs before the caller
     * checks.
     */
    static void clickInRow(ReportActivity activity, int id) {
        rows(activity).getChildAt(0).findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entriesFetchedShownByTabAndSearched() throws Exception {
        User user = loggedInUser("rashid");
        entry(user, "purchase", "352099001761481", 1);
        entry(user, "purchase", "490154203237518", 1);
        entry(user, "sale", "356938035643809", 1);
        ReportActivity activity = list("2");
        // All three fetched entries, of both form types, are stored locally, though only the
        // purchase tab is shown.
        assertEquals(3, SugarRecord.count(Report.class));
        // The sale counter's text ends with a space, while the purchase and repair counters have
        // none, so the expected strings differ.
        assertEquals("1 ", text(activity, R.id.tv_sale_entries));
        assertEquals("0", text(activity, R.id.tv_repair_entries));
        assertEquals(2, rows(activity).getAdapter().getItemCount());
        // "20323" is a substring only of 490154203237518, so the filtered purchase list keeps one
        // row.
        activity.onQueryTextChange("20323");
        waitFor(() -> rows(activity).getChildCount() == 1);
        assertEquals("490154203237518", ((TextView) rows(activity).getChildAt(0).findViewById(R.id.tv_imei1)).getText().toString());
        // Switching to the sale tab shows its single entry.
        activity.findViewById(R.id.ll_sale).performClick();
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 1 && rows(activity).getChildCount() == 1);
        assertEquals("356938035643809", ((TextView) rows(activity).getChildAt(0).findViewById(R.id.tv_imei1)).getText().toString());
        // This fourth entry is posted after the list loaded, so it appears only after the
        // pull-to-refresh fetches again, bringing local rows to 4.
        entry(user, "sale", "353918051234563", 1);
        pullToRefresh(activity);
        waitFor(() -> text(activity, R.id.tv_sale_entries).equals("2 "));
        assertEquals(4, SugarRecord.count(Report.class));
    }

    @Test
    public void refusedFetchClosesProgressAndSpinner() throws Exception {
        User user = loggedInUser("tariq");
        // A changed api key makes the backend refuse the fetch with the message the toast is
        // expected to show.
        user.setApiKey("revoked");
        user.save();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        waitFor(() -> "Unknown user_id or api_key".equals(lastToast()));
        assertFalse(activity.progressDialog.isShowing());
        // Clearing the toasts keeps the second wait from matching the toast of the first refusal.
        ShadowToast.reset();
        SwipeRefreshLayout refresh = pullToRefresh(activity);
        waitFor(() -> "Unknown user_id or api_key".equals(lastToast()));
        assertFalse(activity.progressDialog.isShowing());
        // The refused refresh must also stop the spinner, not just close the progress dialog.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void fetchWithoutDataListClosesProgressAndShowsSavedEntries() throws Exception {
        User user = loggedInUser("asad");
        // The entry is saved locally so there is something to show when the server returns no
        // list.
        entry(user, "purchase", "352099001761481", 1).save();
        MockWebServer empty = new MockWebServer();
        // The reply has status true and a message but no data list, which must still close the
        // progress dialog and leave the saved entry shown.
        empty.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"No records\"}"));
        // Every request the activity makes now goes to this one-reply server instead of the test
        // backend.
        ApiConfig.baseUrl = empty.url("/").toString();
        try {
            ReportActivity activity = list("1");
            assertFalse(activity.progressDialog.isShowing());
        } finally {
            empty.shutdown();
        }
    }

    @Test
    public void deleteOnlineRemovesEntryAtBackend() throws Exception {
        User user = loggedInUser("kamran");
        entry(user, "purchase", "352099001761481", 1);
        ReportActivity activity = list("1");
        clickInRow(activity, R.id.iv_delete);
        waitFor(() -> text(activity, R.id.tv_purchase_entries).equals("0"));
        // The delete reaches the backend, and the local copy is removed too.
        assertTrue(backend.entries(user.getUserId()).isEmpty());
        assertEquals(0, SugarRecord.count(Report.class));
    }

    @Test
    public void deleteOfflineQueuedAndLocalUnsentEntryRemoved() throws Exception {
        User user = loggedInUser("waqas");
        // This entry has a post_id from the backend and a local row.
        Report sent = entry(user, "purchase", "352099001761481", 1);
        sent.save();
        Unsent queued = new Unsent("{}", "2024-05-01 10:00:00", "Mobile Phone", "Nokia 105", null, "2024-05-01", Unsent.TYPE_POST, "purchase");
        queued.save();
        Report local = new Report();
        local.setFormType("purchase");
        local.setIdentifier("490154203237518");
        local.setDate("2024-05-01");
        // This local entry has no post_id and points at the queued Unsent by its id, as an entry
        // saved while offline would.
        local.setUnsentId(String.valueOf(queued.getId()));
        local.save();
        network(false);
        ReportActivity activity = list("2");
        // The first row here is the sent entry. Offline, its delete is queued as a TYPE_DELETE
        // Unsent carrying its post_id and form type, and the backend still holds it.
        clickInRow(activity, R.id.iv_delete);
        List<Unsent> deletes = SugarRecord.find(Unsent.class, "type=?", String.valueOf(Unsent.TYPE_DELETE));
        assertEquals(1, deletes.size());
        JsonObject data = new Gson().fromJson(deletes.get(0).getJsonData(), JsonObject.class);
        assertEquals(sent.getPostId(), data.get("post_id").getAsString());
        assertEquals("purchase", data.get("form_type").getAsString());
        assertEquals(1, backend.entries(user.getUserId()).size());
        assertEquals("1", text(activity, R.id.tv_purchase_entries));
        waitFor(() -> rows(activity).getChildCount() == 1);
        // Deleting the entry linked to the queue removes its local row. The Unsent count falls
        // from two to one, and no further delete is queued for it.
        clickInRow(activity, R.id.iv_delete);
        assertEquals(0, SugarRecord.count(Report.class));
        assertEquals(1, SugarRecord.count(Unsent.class));
    }

    @Test
    public void deleteEntryNeitherSentNorQueuedRemovesIt() throws Exception {
        loggedInUser("usman");
        Report local = new Report();
        local.setFormType("purchase");
        local.setIdentifier("490154203237518");
        local.setDate("2024-05-01");
        local.save();
        // This entry has neither a post_id nor an unsentId, so deleting it offline only removes
        // the local row and queues nothing.
        network(false);
        ReportActivity activity = list("1");
        clickInRow(activity, R.id.iv_delete);
        assertEquals(0, SugarRecord.count(Report.class));
        assertEquals("0", text(activity, R.id.tv_purchase_entries));
    }

    @Test
    public void scrolledRowsShowAndDeleteTheirOwnEntries() throws Exception {
        User user = loggedInUser("sajid");
        for (int i = 0; i < 30; i++) {
            // Identifiers run from 352099001761000 to 352099001761029, each distinct.
            entry(user, "purchase", "35209900176" + (1000 + i), 1);
        }
        ReportActivity activity = list("30");
        // Scrolling makes the RecyclerView rebind recycled rows, which is what the loop checks.
        scroll(rows(activity));
        List<Report> reports = SugarRecord.find(Report.class, "form_type=?", "purchase");
        for (int i = 0; i < rows(activity).getChildCount(); i++) {
            View row = rows(activity).getChildAt(i);
            // Each visible row must show the report at its own adapter position, in the order the
            // local query returns purchase rows.
            assertEquals(reports.get(rows(activity).getChildAdapterPosition(row)).getIdentifier(),
                    ((TextView) row.findViewById(R.id.tv_imei1)).getText().toString());
        }
        // The identifier is read before deleting, from the first visible row's adapter position
        // after the scroll.
        String deleted = reports.get(rows(activity).getChildAdapterPosition(rows(activity).getChildAt(0))).getIdentifier();
        clickInRow(activity, R.id.iv_delete);
        waitFor(() -> text(activity, R.id.tv_purchase_entries).equals("29"));
        assertTrue(backend.entries(user.getUserId()).stream().noneMatch(e -> e.get("identifier").getAsString().equals(deleted)));
    }

    @Test
    public void editedEntryUpdatesSamePostId() throws Exception {
        syncReferenceData();
        User user = loggedInUser("naeem");
        Report report = entry(user, "purchase", "352099001761481", 1);
        ReportActivity activity = list("1");
        rows(activity).getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The edit icon opens the entry form, and its intent is replayed below to build that form
        // prefilled with the entry.
        assertEquals(DashBoardActivity.class.getName(), edit.getComponent().getClassName());
        DashBoardActivity form = Robolectric.buildActivity(DashBoardActivity.class, edit).setup().get();
        EditText model = form.findViewById(R.id.et_model);
        assertEquals("Galaxy A5", model.getText().toString());
        model.setText("Galaxy A7");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        List<JsonObject> entries = backend.entries(user.getUserId());
        assertEquals(1, entries.size());
        // The backend still holds one entry with the original post_id, so the edit updated it
        // rather than posting a new one.
        assertEquals(report.getPostId(), entries.get(0).get("post_id").getAsString());
        assertEquals("Galaxy A7", entries.get(0).get("model").getAsString());
    }

    @Test
    public void itemOpensDetail() throws Exception {
        entry(loggedInUser("farhan"), "purchase", "352099001761481", 1);
        ReportActivity activity = list("1");
        rows(activity).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        ReportDetailActivity shown = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
        // A purchase entry is titled "Purchased", and category 1 labels the identifier as IMEI 1.
        assertEquals("Purchased", text(shown, R.id.tv_title));
        assertEquals("03001234567", text(shown, R.id.tv_cell));
        assertEquals("352099001761481", text(shown, R.id.tv_imei1));
        assertEquals(app.getString(R.string.imei1), text(shown, R.id.tv_imei1_tag));
    }

    @Test
    public void detailShowsSerialNumberAndDualImei() {
        Report report = new Report();
        report.setFormType("sale");
        report.setCategoryId(2);
        report.setIdentifier("SN-77A1");
        // The detail screen reads the report as JSON from the "Report" extra, so no backend or
        // login is needed here.
        ReportDetailActivity shown = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(app, ReportDetailActivity.class).putExtra("Report", new Gson().toJson(report))).setup().get();
        assertEquals("Sold", text(shown, R.id.tv_title));
        // Category 2 labels the identifier as a serial number and shows it whole.
        assertEquals(app.getString(R.string.serial_number), text(shown, R.id.tv_imei1_tag));
        assertEquals("SN-77A1", text(shown, R.id.tv_imei1));
        report.setCategoryId(1);
        // For category 1, a comma-separated identifier is split across the IMEI 1 and IMEI 2
        // fields.
        report.setIdentifier("352099001761481,490154203237518");
        shown = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(app, ReportDetailActivity.class).putExtra("Report", new Gson().toJson(report))).setup().get();
        assertEquals("352099001761481", text(shown, R.id.tv_imei1));
        assertEquals("490154203237518", text(shown, R.id.tv_imei2));
    }
}

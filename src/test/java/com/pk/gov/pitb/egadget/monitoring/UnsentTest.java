/*
 * Tests the queue of unsent entries and deletes. queueEntryOffline submits a form with the network
 * off so it is stored as an Unsent. UnsentActivity lists the queued items, reopens an item in the
 * entry form to send it, and sends or discards queued deletes. The tests check the queue, the
 * local Report rows and the backend after each step.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.ReportActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.UnsentActivity;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.network.ApiClient;
import app.network.ApiConfig;
import app.util.AppUtils;

public class UnsentTest extends BackendTest {

    /**
     * Used as the identifier of the category 2 gadget queued by queueEntryOffline.
     */
    private static final String SERIAL = "SN-77A1";

    /** Fills the entry form with a gadget without a model and submits it while offline. */
    private void queueEntryOffline() throws Exception {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        fillEntryForm(activity);
        ((RadioGroup) activity.findViewById(R.id.rg_category)).check(2);
        type(activity, R.id.et_imei_1, SERIAL);
        // A blank model makes the queued row hide its model field.
        type(activity, R.id.et_model, "");
        takeEntryPhotos(activity);
        network(false);
        activity.findViewById(R.id.btn_submit).performClick();
        // The network is back on after the submit, so later steps reach the backend while the
        // entry stays queued.
        network(true);
    }

    private RecyclerView unsentList(UnsentActivity activity) {
        // Idles the main looper first so the adapter's posted binding and layout have run before
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.unsentRecyclerview);
    }

    @Test
    public void queuedEntryIsReopenedAndSent() throws Exception {
        syncReferenceData();
        String userId = loggedInUser("kashif").getUserId();
        queueEntryOffline();
        Unsent unsent = SugarRecord.first(Unsent.class);
        UnsentActivity activity = Robolectric.buildActivity(UnsentActivity.class).setup().get();
        RecyclerView list = unsentList(activity);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_model).getVisibility());
        list.getChildAt(0).performClick();
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        // The extra key ends with a space; the reopened form gets the queued item's id as
        // unsent_id.
        assertEquals(String.valueOf(unsent.getId()), JsonParser.parseString(reopen.getStringExtra("report "))
                .getAsJsonObject().get("unsent_id").getAsString());
        DashBoardActivity form = Robolectric.buildActivity(DashBoardActivity.class, reopen).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals(SERIAL, backend.entries(userId).get(0).get("identifier").getAsString());
        // Sending the reopened entry empties the queue, and its local Report takes the backend's
        // post_id.
        assertEquals(0, SugarRecord.count(Unsent.class));
        assertEquals(backend.entries(userId).get(0).get("post_id").getAsString(), SugarRecord.first(Report.class).getPostId());
        network(false);
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The queued entry appears under the sale tab, shown from local data while offline.
        reports.findViewById(R.id.ll_sale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ReportListTest.rows(reports).getChildCount());
        network(true);
        // Network is back on, so this delete goes straight to the backend.
        ReportListTest.clickInRow(reports, R.id.iv_delete);
        waitFor(() -> backend.entries(userId).isEmpty());
    }

    @Test
    public void scrolledRowsShowTheirOwnEntries() {
        for (int i = 0; i < 30; i++) {
            new Unsent("{}", "2024-05-01 10:00:00", "Mobile Phone", "Model " + i, null, "2024-05-01", Unsent.TYPE_POST, "purchase").save();
        }
        RecyclerView list = unsentList(Robolectric.buildActivity(UnsentActivity.class).setup().get());
        scroll(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Row text must match its adapter position, which assumes the list keeps insertion
            // order of the 30 items.
            assertEquals("Model " + list.getChildAdapterPosition(list.getChildAt(i)),
                    ((TextView) list.getChildAt(i).findViewById(R.id.tv_model)).getText().toString());
        }
    }

    @Test
    public void queuedDeleteIsSentAndQueuedItemIsDeleted() throws Exception {
        syncReferenceData();
        User user = loggedInUser("latif");
        Report report = new Report();
        report.setUserId(user.getUserId());
        report.setApiKey(user.getApiKey());
        report.setFormType("sale");
        String postId = new ApiClient().getService().save(AppUtils.buildRequestParams(app), ApiConfig.baseUrl + "save",
                report, null, null).execute().body().getPostId();
        // Two identical delete items for the same post are queued.
        for (int i = 0; i < 2; i++) {
            new Unsent("{\"post_id\":\"" + postId + "\",\"form_type\":\"sale\"}", AppUtils.getCurrentTimestamp(),
                    "Mobile Phone", "A52", postId, "2024-05-01", Unsent.TYPE_DELETE, "sale").save();
        }
        UnsentActivity activity = Robolectric.buildActivity(UnsentActivity.class).setup().get();
        // A long press asks to discard the queued item; confirming removes it locally without
        // sending, so the backend still holds the entry.
        unsentList(activity).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = unsentList(activity);
        assertEquals(1, SugarRecord.count(Unsent.class));
        assertEquals(1, list.getChildCount());
        assertEquals(1, backend.entries(user.getUserId()).size());
        // A plain click sends the remaining queued delete, which removes the entry at the backend
        // and the item from the queue.
        list.getChildAt(0).performClick();
        waitFor(() -> SugarRecord.count(Unsent.class) == 0);
        assertTrue(backend.entries(user.getUserId()).isEmpty());
    }
}

package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.pk.gov.pitb.egadget.monitoring.activity.DashBoardActivity;
import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends BackendTest {

    @Test
    public void verifiedUserIsSavedAndDashboardOpens() throws Exception {
        registerUser("ali");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("ali");
        ((EditText) activity.findViewById(R.id.et_password)).setText(PASSWORD);
        activity.findViewById(R.id.rl_submit_login).performClick();
        waitFor(activity::isFinishing);
        assertEquals("ali", SugarRecord.first(User.class).getUsername());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lastToast().length() > 0);
    }
}

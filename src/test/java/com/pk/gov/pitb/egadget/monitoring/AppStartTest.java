package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.pk.gov.pitb.egadget.monitoring.activity.LoginActivity;
import com.pk.gov.pitb.egadget.monitoring.base.POS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsLoginWithNativeSettings() {
        POS app = (POS) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.rl_submit_login).isShown());
        assertEquals("http://127.0.0.1:8080/", ApiConfig.baseUrl);
    }
}

/*
 * Shows the profile screen by inflating its layout and handing the root view and this activity to
 * ProfileEditor, which does the screen's work. Results of activities started from the screen are
 * passed on to that same editor.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;

import app.registration.ProfileEditor;

public class ProfileActivity extends BaseActivity {

    private ProfileEditor presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = ProfileActivity.this;
        // The root view is inflated before setContentView so that the same view object can be
        // given to the editor below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_profile, null);
        setContentView(rootView);
        presenter = new ProfileEditor(rootView, this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded. presenter is set in onCreate, which runs before any result is
        // delivered.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}

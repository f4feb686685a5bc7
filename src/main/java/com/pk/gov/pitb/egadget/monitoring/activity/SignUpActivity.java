/*
 * Hosts the sign-up screen: it inflates the layout, sets hostContext, and hands the root view to
 * SignupForm, which runs the form.
 */
package com.pk.gov.pitb.egadget.monitoring.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.base.BaseActivity;

import app.registration.SignupForm;

public class SignUpActivity extends BaseActivity {
    private View rootView;
    private Toolbar toolbar;
    private SignupForm presenter;

    /**
     * Forwards every activity result to SignupForm, so results of screens it starts reach it;
     * presenter is set in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activity_signup_new, null);
        // Set before SignupForm is constructed, so the form sees this activity as hostContext.
        hostContext = SignUpActivity.this;
        setContentView(rootView);
        toolbar = findViewById(R.id.toolbar);
        presenter = new SignupForm(rootView, this, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Guide screen with two rows that open the floating-window and auto-run settings for the guided
 * app. The request code comes from the launching intent, with a default of 1, and only chooses the
 * title: code 2 uses one title and any other value uses the other. Both row descriptions format
 * the same string with the guide app's name.
 */
package com.pelvinex.core.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.util.GuideProxyUtils;
import com.pelvinex.core.util.PermissionGuideUtils;
import com.pelvinex.core.util.PhoneModelUtils;
import com.cms.plugin.locker.R;

public class KMiUiSettingsActivity extends GATrackedBaseActivity implements View.OnClickListener {

    private RelativeLayout floatWindowLayout;
    private int requestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d8);
        readRequestCode();
        initViews();

    }

    /**
     * The default of 1 is kept when there is no intent or the extra is missing.
     */
    private void readRequestCode() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        boolean hasRequestCode = intent.hasExtra("key_request_code");
        if (hasRequestCode) {
            requestCode = intent.getIntExtra("key_request_code", 1);
        }
    }

    private void initViews() {
        floatWindowLayout = (RelativeLayout) findViewById(R.id.qc);

        floatWindowLayout.setOnClickListener(this);
        RelativeLayout autoRunLayout = (RelativeLayout) findViewById(R.id.qe);
        autoRunLayout.setOnClickListener(this);

        if (requestCode == 2) {
            setTitle(R.string.l6);
        } else {
            setTitle(R.string.l7);
        }

        ((TextView) findViewById(R.id.qd)).setText(
                getString(R.string.mc, PermissionGuideUtils.getGuideAppName(this)));
        ((TextView) findViewById(R.id.qf)).setText(
                getString(R.string.mc, PermissionGuideUtils.getGuideAppName(this)));

        initBackButton();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qc) {
            openFloatWindowSettings();
        } else if (id == R.id.qe) {
            // Passes the root layout view along with the activity to the auto-run helper, with the
            // last argument false.
            PhoneModelUtils.openAutoRunSetting(this, findViewById(R.id.b5), false);
        }
    }

    private void openFloatWindowSettings() {
        GuideProxyUtils.openFloatWindowGuide(this);
    }
}

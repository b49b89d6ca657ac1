package com.pelvinex.powersave.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cms.plugin.locker.R;
import com.pelvinex.core.deskbox.ui.AccessibilityJumpActivity;

/**
 * Asks, over the power-save screen, for the accessibility service the run needs: one button opens
 * its settings, the other starts the run.
 */
public class AccessibilityRequestHandler {
    final AppScanPresenter listener;
    private final ViewGroup parent;
    private final FrameLayout container;

    AccessibilityRequestHandler(AppScanPresenter listener, ViewGroup parent) {
        this.listener = listener;
        this.parent = parent;
        container = new BackKeyContainer(this, parent.getContext());
        LayoutInflater.from(parent.getContext()).inflate(R.layout.powersave_request, container);
        container.findViewById(R.id.powersave_request_confirm).setOnClickListener(new RequestConfirmClickListener(this));
        container.findViewById(R.id.powersave_request_settings).setOnClickListener(new RequestSettingsClickListener(this));
        parent.addView(container);
        container.setFocusableInTouchMode(true);
        container.requestFocus();
    }

    void hide() {
        parent.removeView(container);
    }

    void onBackPressed() {
        hide();
    }

    void openSettings() {
        Context context = parent.getContext();
        Intent intent = new Intent(context, AccessibilityJumpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.settings.OppoToastActivity;

/**
 * Follow-up of the floating-window setting: puts the guide toast over the settings page.
 */
class WindowSettingRunnable implements Runnable {
    private final Context context;

    WindowSettingRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(context, OppoToastActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

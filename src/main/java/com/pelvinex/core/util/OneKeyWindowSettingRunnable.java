package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.settings.OppoToastActivity;

/**
 * Follow-up of the window setting opened by the one-key repair: puts the guide toast over the settings page.
 */
class OneKeyWindowSettingRunnable implements Runnable {
    private final Context context;

    OneKeyWindowSettingRunnable(Context context) {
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

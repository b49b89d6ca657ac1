package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.settings.OppoToastActivity;

/**
 * Follow-up of the EMUI floating-window setting: puts the guide toast over the settings page.
 */
class EmuiWindowSettingRunnable implements Runnable {
    private final Context context;

    EmuiWindowSettingRunnable(Context context) {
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

package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.settings.OppoToastActivity;

/**
 * Follow-up of the auto-run setting: when a settings page was opened (result 0), puts the guide
 * toast over it.
 */
class AutoRunSettingRunnable implements Runnable {
    private final int result;
    private final Context context;

    AutoRunSettingRunnable(int result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        if (result != 0) {
            return;
        }
        try {
            Intent intent = new Intent(context, OppoToastActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

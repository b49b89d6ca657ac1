package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the usage-access guide over the system settings page.
 */
class ShowGuideRunnable implements Runnable {
    final Context context;

    ShowGuideRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.context, KUsageStateMaskGuideActivity.class);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.jaltanor.core.ui;

import android.content.Context;
import android.content.Intent;

import com.jaltanor.core.data.PhoneCallData;

/**
 * Opens the assistant page, posted 100 ms after the guard started.
 */
class StartActivityRunnable implements Runnable {
    final Context context;
    final int startFrom;
    final PhoneCallData phoneCallData;

    StartActivityRunnable(Context context, int startFrom, PhoneCallData phoneCallData) {
        this.context = context;
        this.startFrom = startFrom;
        this.phoneCallData = phoneCallData;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, CMAssisantHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("start_cm_assistant_from", startFrom);
        if (phoneCallData != null) {
            intent.putExtra("key_phone_call_data", phoneCallData);
        }
        context.startActivity(intent);
    }
}

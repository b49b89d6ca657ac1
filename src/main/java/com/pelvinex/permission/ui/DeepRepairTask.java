package com.pelvinex.permission.ui;

import android.content.Context;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;

/**
 * The deep repair (on the background thread): the lock screen's service is kept alive and the
 * repair is recorded as successful.
 */
class DeepRepairTask implements Runnable {
    static final int RESULT_SUCCESS = 1;

    final OneKeyRepairActivity activity;

    DeepRepairTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        LockerService.scheduleKeepAlive(context);
        LockerSettings.getInstance().setRepairResult(RESULT_SUCCESS);
    }
}

/*
 * Listens for the float window hiding and schedules DelayedLockerTask, so the cover is forced to
 * show again after a delay.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;

import com.pelvinex.core.ui.floatwindow.FloatWindowEventListener;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

class FloatWindowCallback implements FloatWindowEventListener {
    final LockerService service;

    FloatWindowCallback(LockerService service) {
        this.service = service;
    }

    @Override
    public void onWindowHidden() {
        // Lock again one second later, through the handler.
        Context appCtx = LockerPlatformManager.getInstance().getApplicationContext();
        LockerDataManager mgr = LockerDataManager.getInstance();
        // The 1000 ms delay is counted from this call, and the task then runs on the handler
        // LockerDataManager returns for the application context.
        mgr.getHandler(appCtx).postDelayed(new DelayedLockerTask(this), 1000);
    }

}

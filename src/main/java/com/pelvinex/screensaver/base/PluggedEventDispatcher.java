package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;

import com.cms.plugin.locker.reservedcomp.WorkerProcIntentService;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.event.PluggedChangedEvent;

/**
 * Sends a plug event seen outside the worker process to the worker process, which opens the
 * screen saver.
 */
public class PluggedEventDispatcher {
    public static final String ACTION_PLUGGED = "action.plugged.battery.service";
    public static final String EXTRA_EVENT = "extra_event";

    private static PluggedEventDispatcher sInstance;

    public static synchronized PluggedEventDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new PluggedEventDispatcher();
        }
        return sInstance;
    }

    public void onEvent(PluggedChangedEvent event) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null || event == null) {
            return;
        }
        Intent intent = new Intent(context, WorkerProcIntentService.class);
        intent.setAction(ACTION_PLUGGED);
        intent.putExtra(EXTRA_EVENT, event);
        context.startService(intent);
    }
}

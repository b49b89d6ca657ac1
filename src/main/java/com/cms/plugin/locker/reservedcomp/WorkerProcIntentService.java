/*
 * Handles intents one at a time on the IntentService worker thread. Only the action
 * "action.plugged.battery.service" is acted on: its PluggedChangedEvent extra, when present, is
 * forwarded to the ScreenSaverManager singleton. Other actions and null intents are ignored.
 */
package com.cms.plugin.locker.reservedcomp;

import android.app.IntentService;
import android.content.Intent;

import com.pelvinex.sdk.event.PluggedChangedEvent;

public class WorkerProcIntentService extends IntentService {

    public WorkerProcIntentService() {
        super(WorkerProcIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("action.plugged.battery.service".equals(action)) {
                PluggedChangedEvent event = intent.getParcelableExtra("extra_event");
                if (event != null) {
                    com.pelvinex.screensaver.base.ScreenSaverManager.getInstance().onEvent(event);
                }
            }
        }
    }
}

/*
 * Runs queued background work. Each started intent whose action matches the new-task action string
 * is turned into a BackgroundTask by BackgroundTask.getTaskFromIntent, which is then run on the
 * IntentService worker thread, one intent at a time. Null intents, other actions and intents that
 * yield no task are ignored.
 */
package com.cmcm.toupai.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cm.gags.common.ThreadUtils;

public class TaskRunnerService extends IntentService {

    public TaskRunnerService() {
        super("");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread before any intent is handled; the returned handler is
        // discarded.
        ThreadUtils.getMainHandler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "com.cm.gags.service.new_task".equals(intent.getAction())) {
            final BackgroundTask task = BackgroundTask.getTaskFromIntent(intent);

            if (task != null) {
                task.run();
            }
        }

    }
}

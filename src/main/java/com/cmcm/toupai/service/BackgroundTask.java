package com.cmcm.toupai.service;

import android.content.Intent;
import android.os.Bundle;

import com.cm.gags.common.ContextProvider;

/**
 * A job run by TaskRunnerService off the main thread: the intent names its class and carries its
 * bundle.
 */
public abstract class BackgroundTask implements Runnable {
    static final String ACTION = "com.cm.gags.service.new_task";
    private static final String EXTRA_CLASS = "task_class";
    private static final String EXTRA_DATA = "task_data";

    private Bundle bundle;

    public static void startServiceTask(Bundle bundle, Class<? extends BackgroundTask> type) {
        Intent intent = new Intent(ACTION);
        intent.setClass(ContextProvider.getContext(), TaskRunnerService.class);
        intent.putExtra(EXTRA_CLASS, type.getName());
        intent.putExtra(EXTRA_DATA, bundle);
        ContextProvider.getContext().startService(intent);
    }

    public static BackgroundTask getTaskFromIntent(Intent intent) {
        try {
            BackgroundTask task = (BackgroundTask) Class.forName(intent.getStringExtra(EXTRA_CLASS)).newInstance();
            task.bundle = intent.getBundleExtra(EXTRA_DATA);
            return task;
        } catch (Exception e) {
            return null;
        }
    }

    protected abstract void procTask(Bundle bundle);

    @Override
    public void run() {
        procTask(bundle != null ? bundle : new Bundle());
    }
}

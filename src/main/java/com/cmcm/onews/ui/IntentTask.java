package com.cmcm.onews.ui;

import android.content.Intent;

/**
 * Reports how the page was entered, from its start intent (":from").
 */
class IntentTask implements Runnable {
    final NewsBaseActivity activity;
    final Intent intent;

    IntentTask(NewsBaseActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent != null && !activity.destroyed) {
            activity.reportEvent(activity.entrance);
        }
    }
}

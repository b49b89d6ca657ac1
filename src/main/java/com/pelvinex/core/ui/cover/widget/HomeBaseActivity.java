package com.pelvinex.core.ui.cover.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Base of the screens shown over the lock screen. After registerHomeKeyReceiver() the system
 * "close dialogs" broadcast is watched: the Home key ends the screen through onHomeKeyPressed(),
 * the Recents key calls onRecentKeyPressed(). The receiver is removed in onDestroy.
 */
public class HomeBaseActivity extends Activity {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private BroadcastReceiver homeKeyReceiver;

    protected void registerHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            return;
        }
        homeKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    return;
                }
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (REASON_HOME_KEY.equals(reason)) {
                    onHomeKeyPressed();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    onRecentKeyPressed();
                }
            }
        };
        try {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            homeKeyReceiver = null;
        }
    }

    protected void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
            }
            homeKeyReceiver = null;
        }
    }

    protected void onHomeKeyPressed() {
        finishAndReset();
    }

    protected void onRecentKeyPressed() {
        cleanup();
    }

    protected void finishAndReset() {
        exitAndFinish();
    }

    protected void exitAndFinish() {
        cleanup();
        finish();
    }

    protected void cleanup() {
    }

    @Override
    protected void onDestroy() {
        unregisterHomeKeyReceiver();
        super.onDestroy();
    }
}

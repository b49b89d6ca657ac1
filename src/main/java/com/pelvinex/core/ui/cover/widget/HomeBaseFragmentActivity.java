package com.pelvinex.core.ui.cover.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity version of HomeBaseActivity: the Home key closes the screen through onClose(),
 * the Recents key calls onRecentKeyPressed(). The receiver lives from onCreate to onDestroy.
 */
public class HomeBaseFragmentActivity extends FragmentActivity {
    private BroadcastReceiver homeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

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
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    onHomeKeyPressed();
                } else if ("recentapps".equals(reason)) {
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
        onClose();
    }

    protected void onRecentKeyPressed() {
    }

    protected void onClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterHomeKeyReceiver();
        super.onDestroy();
    }
}

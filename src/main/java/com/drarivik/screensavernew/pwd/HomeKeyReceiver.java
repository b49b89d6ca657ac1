/*
 * Listens for the system close-dialogs broadcast once register has been called, and reads the
 * broadcast's reason extra together with the current screen state. A home-key reason reaches
 * ScreenSaverController.onHomeKeyPressed. A recent-apps reason, while the screen is on and
 * ScreenSaverWindow is showing, makes it broadcast close-dialogs again. unregister pairs with
 * register, and both print and swallow any failure.
 */
package com.drarivik.screensavernew.pwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.drarivik.screensavernew.ScreenSaverController;

public class HomeKeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
            // Screen state is read for each broadcast rather than cached.
            handleReason(context, intent, isScreenOn(context));
        }
    }

    public void register(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.registerReceiver(this, intentFilter);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private boolean isScreenOn(Context context) {
        boolean isScreenOn;
        try {
            // Any failure getting or calling the power service counts as screen off, which sends
            // handling down the home-key-only branch.
            isScreenOn = ((PowerManager) context.getSystemService("power")).isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            isScreenOn = false;
        }
        return isScreenOn;
    }

    private void handleReason(Context context, Intent intent, boolean z) {
        String stringExtra = intent.getStringExtra("reason");
        // With the screen off, or with reason lock, homekey or pelvinex_disable_recentapps, only
        // homekey acts. Every other reason falls through to the recent-apps check.
        if (!z || "lock".equals(stringExtra) || "homekey".equals(stringExtra) || "pelvinex_disable_recentapps".equals(stringExtra)) {
            if ("homekey".equals(stringExtra)) {
                ScreenSaverController.onHomeKeyPressed();
                return;
            }
            return;
        }
        if (!"recentapps".equals(stringExtra)) {
            return;
        }
        // The resent broadcast comes back to this receiver with no reason extra, so it stops at
        // the recent-apps check above instead of repeating.
        if (ScreenSaverWindow.isShowing()) {
            sendCloseDialogs(context);
        }
    }

    private void sendCloseDialogs(Context context) {
        try {
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

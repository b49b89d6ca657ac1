package com.cmcm.notificationlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

/**
 * Notification access of this app: the check, the system page that grants it, and a guide that
 * opens the page and reports when access has been granted.
 */
public class NotificationAccessChecker {
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS =
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    static final long POLL_INTERVAL_MS = 500L;
    static final long POLL_LIMIT_MS = 60 * 1000L;

    /**
     * Told once, when access is granted while the guide runs.
     */
    public interface AccessCallback {
        void onAccessGranted();
    }

    public static boolean isAccessEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static Intent getAccessSettingsIntent() {
        Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void showGuide(Activity activity, int requestCode, String label, AccessCallback callback) {
        showGuideWithIntent(activity, requestCode, label, getAccessSettingsIntent(), callback);
    }

    /**
     * Opens the given page (the system settings when it cannot be opened), shows the label as a
     * hint, and checks every half second for up to a minute whether access has been granted.
     */
    public static void showGuideWithIntent(final Activity activity, int requestCode, String label,
                                           Intent intent, final AccessCallback callback) {
        if (activity == null) {
            return;
        }
        Intent target = intent != null ? intent : getAccessSettingsIntent();
        if (!ActivityStarter.startActivity(activity, target)) {
            ActivityStarter.startActivity(activity, new Intent(Settings.ACTION_SETTINGS));
        }
        if (label != null && label.length() > 0) {
            Toast.makeText(activity, label, Toast.LENGTH_LONG).show();
        }
        if (callback == null) {
            return;
        }
        final Context appContext = activity.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = System.currentTimeMillis();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAccessEnabled(appContext)) {
                    callback.onAccessGranted();
                } else if (System.currentTimeMillis() - start < POLL_LIMIT_MS) {
                    handler.postDelayed(this, POLL_INTERVAL_MS);
                }
            }
        }, POLL_INTERVAL_MS);
    }
}

package com.pelvinex.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.cmcm.notificationlib.util.ActivityStarter;
import com.cmcm.notificationlib.util.NotificationAccessChecker;

/**
 * Opens the system page where a permission is granted, and keeps the times at which the
 * permission prompts and offers of the screen saver were shown.
 */
public class PermissionLauncher {
    public static final int TYPE_FLOAT_WINDOW = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_USAGE_STATS = 3;

    private static final String PREF_NAME = "locker_permission_launcher";
    private static final String KEY_SHOW_TIME = "prompt_show_time";
    private static final String KEY_GIFT_SHOW_TIME = "gift_show_time";
    private static final String KEY_GIFT_BOX_SHOWN = "gift_box_shown_time";
    private static final String KEY_COIN_EARN_OPENED = "coin_earn_opened_time";

    public static boolean launch(Activity activity, int type) {
        if (activity == null) {
            return false;
        }
        Intent intent;
        switch (type) {
            case TYPE_NOTIFICATION:
                intent = NotificationAccessChecker.getAccessSettingsIntent();
                break;
            case TYPE_USAGE_STATS:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case TYPE_FLOAT_WINDOW:
            default:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                break;
        }
        if (ActivityStarter.startActivity(activity, intent)) {
            return true;
        }
        return ActivityStarter.startActivity(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void recordShowTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_SHOW_TIME, time).apply();
    }

    public static long getShowTime(Context context) {
        return prefs(context).getLong(KEY_SHOW_TIME, 0L);
    }

    public static void recordGiftShowTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_GIFT_SHOW_TIME, time).apply();
    }

    public static void recordGiftBoxShown(Context context, long time) {
        prefs(context).edit().putLong(KEY_GIFT_BOX_SHOWN, time).apply();
    }

    public static void recordCoinEarnOpened(Context context, long time) {
        prefs(context).edit().putLong(KEY_COIN_EARN_OPENED, time).apply();
    }

    public static long getGiftBoxShown(Context context) {
        return prefs(context).getLong(KEY_GIFT_BOX_SHOWN, 0L);
    }

    public static long getCoinEarnOpened(Context context) {
        return prefs(context).getLong(KEY_COIN_EARN_OPENED, 0L);
    }
}

package com.pelvinex.core.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.core.util.StatusBarUtils;

/**
 * Starts the defend service and activities, and gives the screen sizes the wallpaper and guide
 * screens lay out with.
 */
public class ActivityLauncher {

    /** Starts PermanentService with the given check type (for example 213: wake the worker process). */
    public static void launch(Context context, int checkType) {
        Intent intent = new Intent(context, PermanentService.class);
        intent.putExtra("check_type", checkType);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static boolean canLaunchAd(Context context) {
        return ConnectivityUtils.isNetworkAvailable(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}

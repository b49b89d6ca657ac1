package com.pelvinex.core.device;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ActivityLauncher {
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}

package com.common.controls.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

/**
 * Helpers of the popup activity.
 */
public final class PopUtils {
    static final String TAG = "BasePopActivity";

    private PopUtils() {
    }

    /**
     * Debug logs of the popups are on with "adb shell setprop log.tag.BasePopActivity DEBUG".
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /**
     * A picture file as a drawable; null when it cannot be read.
     */
    public static Drawable loadDrawable(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }
}

package com.pelvinex.core.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;

import com.pelvinex.core.util.ConnectivityUtils;

/**
 * Small helpers of the cover and password screens: sizes, screen state, picked-image paths and
 * input checks.
 */
public class ActivityLauncher {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static boolean isScreenOnEx(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Content that needs the network (ads) is only loaded while a connection is up. */
    public static boolean isLaunchable(Context context) {
        return ConnectivityUtils.isNetworkAvailable(context);
    }

    /** The recovery address typed for the password must look like an e-mail address. */
    public static boolean isValidInput(String input) {
        return !TextUtils.isEmpty(input) && Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches();
    }

    /** The file path behind a picked image: the path of a file URI, or the media store's data column. */
    public static String getPathFromUri(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

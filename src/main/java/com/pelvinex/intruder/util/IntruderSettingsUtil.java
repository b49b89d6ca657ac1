package com.pelvinex.intruder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.io.File;

/**
 * The intruder-photo switch and the folder the photos are kept in.
 */
public class IntruderSettingsUtil {
    private static final String PREF_NAME = "locker_intruder_settings";
    private static final String KEY_PHOTO_LOCK = "photo_lock_enabled";
    static final String PHOTO_FOLDER = "LockerIntruder";

    private static Context context() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    public static boolean isPhotoLockEnabled() {
        Context context = context();
        return context != null && context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PHOTO_LOCK, false);
    }

    public static void setPhotoLockEnabled(boolean enabled) {
        Context context = context();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            prefs.edit().putBoolean(KEY_PHOTO_LOCK, enabled).apply();
        }
    }

    /**
     * The photo folder with a trailing separator, created when missing.
     */
    public static String getPhotoDir() {
        Context context = context();
        File base = context != null ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (base == null && context != null) {
            base = context.getFilesDir();
        }
        File dir = base != null ? new File(base, PHOTO_FOLDER) : new File(PHOTO_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}

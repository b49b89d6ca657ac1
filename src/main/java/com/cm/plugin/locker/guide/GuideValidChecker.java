package com.cm.plugin.locker.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerConfiger;

/**
 * Decides whether the guide that asks the user to turn the locker on may be shown: the cloud
 * switch must be on and the locker off, and unless told to ignore it, a day must have passed
 * since the guide was last allowed.
 */
public class GuideValidChecker {
    private static final String PREF_NAME = "locker_guide_valid";
    private static final String KEY_LAST_SHOWN = "last_shown_time";
    static final long SHOW_INTERVAL = 24 * 60 * 60 * 1000L;

    private static GuideValidChecker sInstance;
    private final SharedPreferences mPrefs;

    private GuideValidChecker(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized GuideValidChecker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GuideValidChecker(context);
        }
        return sInstance;
    }

    public boolean isGuideValid() {
        return LockerConfiger.isLockerConfigOn() && !LockerSettings.getInstance().isLockerEnabled();
    }

    /**
     * A true answer counts as showing the guide and starts a new interval.
     */
    public synchronized boolean canShowGuide(int isIgnoreLastTime) {
        if (!isGuideValid()) {
            return false;
        }
        long now = System.currentTimeMillis();
        long last = mPrefs.getLong(KEY_LAST_SHOWN, 0L);
        if (isIgnoreLastTime != 1 && last > 0 && now - last < SHOW_INTERVAL) {
            return false;
        }
        mPrefs.edit().putLong(KEY_LAST_SHOWN, now).apply();
        return true;
    }
}

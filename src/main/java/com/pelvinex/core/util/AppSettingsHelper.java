package com.pelvinex.core.util;

/**
 * Marks that the user changed a locker setting, so the settings are pushed to the cover again.
 */
public class AppSettingsHelper {
    private static final String SETTING_CHANGED = "setting_changed";
    private static final String SETTING_CHANGED_TIME = "setting_changed_time";

    private static AppSettingsHelper sInstance;

    public static synchronized AppSettingsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettingsHelper();
        }
        return sInstance;
    }

    private AppSettingsHelper() {
    }

    public void setSettingChanged(boolean changed) {
        ActivityTimeRecorder recorder = ActivityTimeRecorder.getInstance();
        recorder.setIntValue(SETTING_CHANGED, changed ? 1 : 0);
        if (changed) {
            recorder.setIntValue(SETTING_CHANGED_TIME, (int) (System.currentTimeMillis() / 1000));
        }
    }

    public boolean isSettingChanged() {
        return ActivityTimeRecorder.getInstance().getIntValue(SETTING_CHANGED, 0) == 1;
    }
}

package com.pelvinex.sdk.settings;

/**
 * Holds the caller that supplies environment settings to the locker.
 */
public class SettingManager {
    private static SettingManager sInstance;
    private volatile IEnvSettingCaller mEnvSettingCaller;

    private SettingManager() {
    }

    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    public void setEnvSettingCaller(IEnvSettingCaller caller) {
        mEnvSettingCaller = caller;
    }

    public IEnvSettingCaller getEnvSettingCaller() {
        return mEnvSettingCaller;
    }
}

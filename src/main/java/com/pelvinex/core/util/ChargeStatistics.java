package com.pelvinex.core.util;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Charging and cleaning counters, the screen saver and lock switches and the unlock mode, kept in
 * the ServiceConfigManager preferences file. The locker, screen saver and password keys are the
 * ones LockerSettings uses.
 */
public class ChargeStatistics {
    private static final String LOCKER_ENABLE = ServiceConfigManager.LOCKER_ENABLE;
    private static final String SCREEN_SAVER_ENABLE = "screen_saver_enable";
    private static final String ORIGIN_SCREEN_SAVER_STATUS = "origin_screen_saver_status";
    private static final String APP_FILTER_MERGE = "app_filter_merge_enable";
    private static final String CLEAN_COUNT = "charge_clean_count";
    private static final String CLEANED_TOTAL = "charge_cleaned_total";
    private static final String CPU_TOTAL = "charge_cpu_total";
    private static final String CLEAN_RESULT_SHOWN = "charge_clean_result_shown";
    private static final String FULL_CHARGE_COUNT = "charge_full_count";
    private static final String NORMAL_CHARGE_COUNT = "charge_normal_count";
    private static final String OVER_CHARGE_COUNT = "charge_over_count";
    private static final String UNLOCK_MODE = "unlock_mode";
    private static final String UNLOCK_SOURCE = "unlock_source";
    private static final String UNLOCK_TYPE = "unlock_type";
    private static final String FINGERPRINT_UNLOCK = "fingerprint_unlock_enable";
    private static final String IN_STANDBY = "in_standby_state";
    private static final String LOCKER_ENABLE_MIGRATED = "locker_enable_migrated";
    private static final String STATISTICS_ENABLE = "charge_statistics_enable";
    private static final String SCREEN_LIGHT_COUNT = "charge_screen_light_count";

    private static volatile ChargeStatistics sInstance;

    private ChargeStatistics() {
    }

    public static ChargeStatistics getInstance() {
        if (sInstance == null) {
            synchronized (ChargeStatistics.class) {
                if (sInstance == null) {
                    sInstance = new ChargeStatistics();
                }
            }
        }
        return sInstance;
    }

    private ServiceConfigManager store() {
        return ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext());
    }

    public boolean getLockerEnable() {
        return store().getBooleanValue(LOCKER_ENABLE, false);
    }

    public void setLockerEnableMigrated(boolean migrated) {
        store().setBooleanValue(LOCKER_ENABLE_MIGRATED, migrated);
    }

    public boolean getScreenSaverEnable() {
        return store().getBooleanValue(SCREEN_SAVER_ENABLE, false);
    }

    public void setScreenSaverEnable(boolean enable) {
        store().setBooleanValue(SCREEN_SAVER_ENABLE, enable);
    }

    public boolean getOriginScreenSaverStatus() {
        return store().getBooleanValue(ORIGIN_SCREEN_SAVER_STATUS, false);
    }

    public boolean isAppFilterMergeEnabled() {
        return store().getBooleanValue(APP_FILTER_MERGE, true);
    }

    /** The locker password kind: 1 pattern, 2 digit code, 0 none. */
    public int getLockStyle() {
        return LockerSettings.getInstance().getPasswordType();
    }

    public boolean isPasswordLockEnabled() {
        return LockerSettings.getInstance().isPasswordEnabled();
    }

    public void setFingerprintUnlockEnabled(boolean enabled) {
        store().setBooleanValue(FINGERPRINT_UNLOCK, enabled);
    }

    public void setInStandbyState(boolean standby) {
        store().setBooleanValue(IN_STANDBY, standby);
    }

    public int getUnlockMode() {
        return store().getIntValue(UNLOCK_MODE, 0);
    }

    public void setUnlockMode(int mode) {
        store().setIntValue(UNLOCK_MODE, mode);
    }

    public void setUnlockSource(int source) {
        store().setIntValue(UNLOCK_SOURCE, source);
    }

    public void setUnlockType(int type) {
        store().setIntValue(UNLOCK_TYPE, type);
    }

    public int getCleanCount() {
        return store().getIntValue(CLEAN_COUNT, 0);
    }

    public void setCleanCount(int count) {
        store().setIntValue(CLEAN_COUNT, count);
    }

    public int getCleanedTotal() {
        return store().getIntValue(CLEANED_TOTAL, 0);
    }

    public void setCleanedTotal(int total) {
        store().setIntValue(CLEANED_TOTAL, total);
    }

    public int getCpuTotal() {
        return store().getIntValue(CPU_TOTAL, 0);
    }

    public void setCpuTotal(int total) {
        store().setIntValue(CPU_TOTAL, total);
    }

    public void markCleanResultShown() {
        store().setLongValue(CLEAN_RESULT_SHOWN, System.currentTimeMillis());
    }

    public void setEnabled(boolean enabled) {
        store().setBooleanValue(STATISTICS_ENABLE, enabled);
    }

    public void increaseScreenLightCount() {
        store().setIntValue(SCREEN_LIGHT_COUNT, store().getIntValue(SCREEN_LIGHT_COUNT, 0) + 1);
    }

    public int getFullChargeCount() {
        return store().getIntValue(FULL_CHARGE_COUNT, 0);
    }

    public int getNormalChargeCount() {
        return store().getIntValue(NORMAL_CHARGE_COUNT, 0);
    }

    public int getOverChargeCount() {
        return store().getIntValue(OVER_CHARGE_COUNT, 0);
    }
}

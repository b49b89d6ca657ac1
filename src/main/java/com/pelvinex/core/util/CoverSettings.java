package com.pelvinex.core.util;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Cover options (side screen, weather cards, astro and calendar text), the stored settings
 * version and the assistant flow marks, kept in the ServiceConfigManager preferences file.
 */
public class CoverSettings {
    private static final String VERSION_CODE = "cover_settings_version";
    private static final String NEW_USER = "cover_new_user";
    private static final String CLOSE_SYSTEM_LOCK = "cover_close_system_lock";
    private static final String NEGATIVE_SCREEN = "cover_negative_screen";
    private static final String DAY_WEATHER_PREDICTION = "cover_day_weather_prediction";
    private static final String WEATHER_WARNING = "cover_weather_warning";
    private static final String WALLPAPER_CHECKED = "cover_wallpaper_checked";
    private static final String ASTRO_INFO = "cover_astro_info";
    private static final String CALENDAR_INFO = "cover_calendar_info";
    private static final String ASSISTANT_SHOW_TIME = "assistant_show_time";
    private static final String CALL_ASSISTANT_SHOW_TIME = "assistant_call_show_time";
    private static final String FLOW_ASSISTANT_SHOW_TIME = "assistant_flow_show_time";
    private static final String FLOW_SHOWN_PREFIX = "assistant_flow_shown_";

    private static volatile CoverSettings sInstance;

    private CoverSettings() {
    }

    public static CoverSettings getInstance() {
        if (sInstance == null) {
            synchronized (CoverSettings.class) {
                if (sInstance == null) {
                    sInstance = new CoverSettings();
                }
            }
        }
        return sInstance;
    }

    private ServiceConfigManager store() {
        return ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext());
    }

    public int getVersionCode() {
        return store().getIntValue(VERSION_CODE, 0);
    }

    public void setVersionCode(int versionCode) {
        store().setIntValue(VERSION_CODE, versionCode);
    }

    public void setNewUser(boolean newUser) {
        store().setBooleanValue(NEW_USER, newUser);
    }

    public void setCloseSystemLock(boolean close) {
        store().setBooleanValue(CLOSE_SYSTEM_LOCK, close);
    }

    public boolean isNegativeScreen() {
        return store().getBooleanValue(NEGATIVE_SCREEN, true);
    }

    public void setNegativeScreen(boolean on) {
        store().setBooleanValue(NEGATIVE_SCREEN, on);
    }

    public boolean isDayWeatherPrediction() {
        return store().getBooleanValue(DAY_WEATHER_PREDICTION, true);
    }

    public void setDayWeatherPrediction(boolean on) {
        store().setBooleanValue(DAY_WEATHER_PREDICTION, on);
    }

    public boolean isWeatherWarning() {
        return store().getBooleanValue(WEATHER_WARNING, true);
    }

    public void setWeatherWarning(boolean on) {
        store().setBooleanValue(WEATHER_WARNING, on);
    }

    public boolean isWallpaperChecked() {
        return store().getBooleanValue(WALLPAPER_CHECKED, false);
    }

    public void setWallpaperChecked(boolean checked) {
        store().setBooleanValue(WALLPAPER_CHECKED, checked);
    }

    /**
     * The sign's name from the text stored by setAstroInfo ("resId#name#all"); before any is
     * stored, the sign chosen on the astro card.
     */
    public String getAstroName() {
        String[] parts = store().getStringValue(ASTRO_INFO, "").split("#");
        if (parts.length > 1 && parts[1].length() > 0) {
            return parts[1];
        }
        return ActivityTimeRecorder.getInstance().getAstroSign();
    }

    public void setAstroInfo(String info) {
        store().setStringValue(ASTRO_INFO, info);
    }

    public void setCalendarInfo(String info) {
        store().setStringValue(CALENDAR_INFO, info);
    }

    public void setAssistantShowTime(long time) {
        store().setLongValue(ASSISTANT_SHOW_TIME, time);
    }

    public void setCallAssistantShowTime(long time) {
        store().setLongValue(CALL_ASSISTANT_SHOW_TIME, time);
    }

    public void setFlowAssistantShowTime(long time) {
        store().setLongValue(FLOW_ASSISTANT_SHOW_TIME, time);
    }

    public void markChargeFlowShown() {
        markFlowShown("charge");
    }

    public void markLockerFlowShown() {
        markFlowShown("locker");
    }

    public void markBatterySaveFlowShown() {
        markFlowShown("battery_save");
    }

    public void markWifiFlowShown() {
        markFlowShown("wifi");
    }

    public void markUpdateFlowShown() {
        markFlowShown("update");
    }

    private void markFlowShown(String flow) {
        store().setLongValue(FLOW_SHOWN_PREFIX + flow, System.currentTimeMillis());
    }
}

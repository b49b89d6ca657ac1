package com.pelvinex.core.weather;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The weather alerts already shown on the cover (their keys joined with "#@#") and the last alert
 * card, kept in the ServiceConfigManager preferences file.
 */
public class WeatherHistory {
    private static final String SHOWN_ALERT_KEYS = "weather_shown_alert_keys";
    private static final String LAST_ALERT_DESC = "weather_last_alert_desc";
    private static final String LAST_ALERT_CITY = "weather_last_alert_city";
    private static final String LAST_ALERT_TYPE = "weather_last_alert_type";
    private static final String LAST_ALERT_LEVEL = "weather_last_alert_level";
    private static final String LAST_ALERT_TIME = "weather_last_alert_time";
    private static final String SEPARATOR = "#@#";

    private static ServiceConfigManager store() {
        return ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext());
    }

    /** The keys saved by saveShownAlertKeys, or null when none are stored. */
    public static String[] getShownAlertKeys() {
        String value = store().getStringValue(SHOWN_ALERT_KEYS, "");
        return TextUtils.isEmpty(value) ? null : value.split(SEPARATOR);
    }

    public static void saveShownAlertKeys(String keys) {
        store().setStringValue(SHOWN_ALERT_KEYS, keys);
    }

    public static boolean isAlertEnabled() {
        return CoverSettings.getInstance().isWeatherWarning();
    }

    public static void saveAlert(Context context, String description, WeatherAlertData alert) {
        ServiceConfigManager store = ServiceConfigManager.getInstanse(context);
        store.setStringValue(LAST_ALERT_DESC, description);
        if (alert != null) {
            store.setStringValue(LAST_ALERT_CITY, alert.getCity());
            store.setIntValue(LAST_ALERT_TYPE, alert.getType());
            store.setIntValue(LAST_ALERT_LEVEL, alert.getLevel());
        }
        store.setLongValue(LAST_ALERT_TIME, System.currentTimeMillis());
    }
}

package com.pelvinex.weather.setting;

import android.content.Context;
import android.view.View;

import com.obsarel.weather.internal.callback.SettingsListener;
import com.obsarel.weather.internal.ui.setting.KWeatherSettingsLayout;
import com.obsarel.weather.setting.WeatherSettings;

/**
 * The weather settings as the locker's settings panel shows them.
 */
public class WeatherSettingManager {
    /** The weather card: shown while it knows which city to show. */
    public static final int SETTING_WEATHER = 1;

    private static WeatherSettingManager instance;

    private final Context context;

    private WeatherSettingManager(Context context) {
        this.context = context;
    }

    public static synchronized WeatherSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherSettingManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSettingEnabled(int id) {
        if (id == SETTING_WEATHER) {
            WeatherSettings settings = WeatherSettings.getInstance();
            return settings.isAutoDetermine() || settings.getCityKey() != null;
        }
        return false;
    }

    /**
     * The weather settings page; simpleMode shows its unit and cities-shown rows too. A change that
     * leaves the weather card turned off tells the listener.
     */
    public View createSettingView(final SettingStateListener listener, boolean simpleMode) {
        KWeatherSettingsLayout layout = new KWeatherSettingsLayout(this.context);
        layout.bind(WeatherSettings.getInstance(), simpleMode);
        layout.setListener(new SettingsListener() {
            @Override
            public void onSettingChanged(int index) {
                if (listener != null && !isSettingEnabled(SETTING_WEATHER)) {
                    listener.onRemoved(SETTING_WEATHER);
                }
            }
        });
        return layout;
    }
}

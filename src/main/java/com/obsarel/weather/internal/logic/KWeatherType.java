package com.obsarel.weather.internal.logic;

import android.content.Context;

import com.obsarel.weather.env.AppEnvironment;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.cms.plugin.locker.R;

/**
 * Kinds of weather, with their glyph in the weather icon font (code points 0xF001 on) and their
 * name. The server sends the kind as its id.
 */
public enum KWeatherType {
    SUNNY(0, 61441, 61704),
    CLOUDY(1, 61442, 61705),
    OVERCAST(2, 61443),
    SHOWER(3, 61444),
    THUNDERSHOWER(4, 61445),
    THUNDERSHOWER_HAIL(5, 61446),
    SLEET(6, 61447),
    LIGHT_RAIN(7, 61448),
    MODERATE_RAIN(8, 61449),
    HEAVY_RAIN(9, 61450),
    STORM(10, 61451),
    SNOW_SHOWER(11, 61452),
    LIGHT_SNOW(12, 61453),
    MODERATE_SNOW(13, 61454),
    HEAVY_SNOW(14, 61455),
    SNOWSTORM(15, 61456),
    FOG(16, 61457),
    FREEZING_RAIN(17, 61458),
    SANDSTORM(18, 61459),
    UNKNOWN(-1, 61703);

    private static final int NIGHT_START_HOUR = 18;
    private static final int NIGHT_END_HOUR = 6;

    private final int id;
    private final int dayIcon;
    private final int nightIcon;

    KWeatherType(int id, int dayIcon) {
        this(id, dayIcon, dayIcon);
    }

    KWeatherType(int id, int dayIcon, int nightIcon) {
        this.id = id;
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
    }

    public static KWeatherType fromId(int id) {
        for (KWeatherType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getId() {
        return id;
    }

    public int getWeatherIcon() {
        return dayIcon;
    }

    public int getWeatherIcon(boolean night) {
        return night ? nightIcon : dayIcon;
    }

    /** The glyph for the hour of this hourly entry: the night one between sunset and sunrise. */
    public int getWeatherIcon(WeatherHourlyData hourly, WeatherSunPhaseTimeData sunPhase) {
        if (hourly == null) {
            return dayIcon;
        }
        int hour = hourly.getHour();
        int sunrise = parseHour(sunPhase == null ? null : sunPhase.getSunrise(), NIGHT_END_HOUR);
        int sunset = parseHour(sunPhase == null ? null : sunPhase.getSunset(), NIGHT_START_HOUR);
        return getWeatherIcon(hour < sunrise || hour >= sunset);
    }

    public String getWeatherDesc() {
        Context context = AppEnvironment.getInstance().getContext();
        String[] names = context.getResources().getStringArray(R.array.setwx_weather_types);
        return this.id >= 0 && this.id < names.length ? names[this.id] : context.getString(R.string.setwx_weather_unknown);
    }

    private static int parseHour(String time, int fallback) {
        if (time == null) {
            return fallback;
        }
        int colon = time.indexOf(':');
        try {
            return Integer.parseInt(colon > 0 ? time.substring(0, colon).trim() : time.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

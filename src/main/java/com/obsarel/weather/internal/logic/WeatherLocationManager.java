package com.obsarel.weather.internal.logic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.obsarel.weather.env.AppEnvironment;
import com.obsarel.weather.setting.WeatherSettings;

/**
 * Where to ask the weather for: the last known position when the city is found automatically,
 * else the city chosen by hand.
 */
public class WeatherLocationManager {
    private static final WeatherLocationManager INSTANCE = new WeatherLocationManager();

    public static WeatherLocationManager getInstance() {
        return INSTANCE;
    }

    /** The last known position, or null when there is none or it may not be read. */
    public Location getLastLocation() {
        Context context = AppEnvironment.getInstance().getContext();
        if (context == null
                || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** The city code, or "lat,lon" rounded to 0.1 degree, or "" when nothing is known. */
    public String getLocationKey() {
        WeatherSettings settings = WeatherSettings.getInstance();
        if (!settings.isAutoDetermine() && settings.getCityKey() != null) {
            return settings.getCityKey();
        }
        Location location = getLastLocation();
        if (location != null) {
            return Math.round(location.getLatitude() * 10) / 10.0 + "," + Math.round(location.getLongitude() * 10) / 10.0;
        }
        return settings.getCityKey() != null ? settings.getCityKey() : "";
    }
}

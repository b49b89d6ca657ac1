package com.obsarel.weather.receiver;

import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.core.WeatherDataStore;
import com.obsarel.weather.env.AppEnvironment;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.internal.cache.WeatherCache;
import com.obsarel.weather.internal.logic.WeatherLocationManager;
import com.obsarel.weather.net.NetHelper;
import com.obsarel.weather.setting.WeatherSettings;

/**
 * Fetches the weather from the server on its own thread and hands it to the WeatherDataStore; when
 * the server does not answer, the set city's cached weather is used. A request within the refresh
 * interval of the last good one is skipped unless forced.
 */
public class WeatherUpdater {
    private static final int TIMEOUT_MS = 10000;
    private static final WeatherUpdater INSTANCE = new WeatherUpdater();

    private final Handler handler;
    private volatile long lastSuccess;
    private volatile boolean pending;

    private WeatherUpdater() {
        HandlerThread thread = new HandlerThread("weather-updater");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static WeatherUpdater getInstance() {
        return INSTANCE;
    }

    /** The user changed the city or its finding: fetched now. Returns whether a request was started. */
    public boolean requestUpdate() {
        return requestUpdate(true);
    }

    public synchronized boolean requestUpdate(boolean force) {
        if (this.pending && !force) {
            return false;
        }
        if (!force && System.currentTimeMillis() - this.lastSuccess < WeatherConfig.getInstance().getRefreshInterval()) {
            return false;
        }
        this.pending = true;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch();
                } finally {
                    pending = false;
                }
            }
        });
        return true;
    }

    private void fetch() {
        String response = NetHelper.HttpRequester.get(buildUrl(), TIMEOUT_MS, null, null);
        if (response == null) {
            useCached();
            return;
        }
        try {
            WeatherSnapshot snapshot = WeatherSnapshot.parse(response);
            this.lastSuccess = System.currentTimeMillis();
            WeatherConfig.getInstance().setInitialized();
            WeatherDataStore.getInstance().setSnapshot(snapshot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The server did not answer: the set city's cached weather is shown if it is not already. */
    private void useCached() {
        String cityKey = WeatherSettings.getInstance().getCityKey();
        if (cityKey == null || WeatherSettings.getInstance().isAutoDetermine()) {
            return;
        }
        WeatherSnapshot current = WeatherDataStore.getInstance().getSnapshot();
        if (current != null && cityKey.equals(current.getCityCode())) {
            return;
        }
        String json = WeatherCache.getWeatherData(cityKey, WeatherDataStore.CACHE_EXPIRY_MS);
        if (json == null) {
            return;
        }
        try {
            WeatherDataStore.getInstance().setSnapshot(WeatherSnapshot.parse(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildUrl() {
        Uri.Builder builder = Uri.parse(WeatherConfig.getInstance().getServerUrl() + "/weather/forecast").buildUpon();
        WeatherSettings settings = WeatherSettings.getInstance();
        Location location = settings.isAutoDetermine() ? WeatherLocationManager.getInstance().getLastLocation() : null;
        if (location != null) {
            builder.appendQueryParameter("lat", String.valueOf(location.getLatitude()));
            builder.appendQueryParameter("lon", String.valueOf(location.getLongitude()));
        }
        if (settings.getCityKey() != null) {
            builder.appendQueryParameter("city", settings.getCityKey());
        }
        builder.appendQueryParameter("lang", AppEnvironment.getInstance().getLocale().getLanguage());
        return builder.build().toString();
    }
}

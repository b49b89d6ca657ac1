package com.pelvinex.sdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WeatherStandIn;

/**
 * The weather module starts with the locker in the full mode and fetches the set city's weather;
 * what it fetched is cached and shown again when the server is down.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherStartTest {

    @Test
    public void fullModeFetchesTheSetCityAndFallsBackToTheCache() throws Exception {
        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings settings = WeatherSettings.getInstance();
        settings.setAutoDetermine(false);
        settings.setCityKey("101010100");
        Application app = RuntimeEnvironment.getApplication();
        WeatherDataManager data = WeatherDataManager.getInstance(app);
        try {
            StartTestSupport.startInProcess(app.getPackageName() + ":worker");
            waitForCity(data, "Beijing");
            assertTrue(StartTestSupport.hasReceiverFor(app, "com.obsarel.weather.receiver.AlarmWeatherUpdate"));
            assertEquals(3, data.getWindLevel());

            settings.setCityKey("101020100");
            waitForRequest(data);
            waitForCity(data, "Shanghai");
        } finally {
            server.stop();
        }
        settings.setCityKey("101010100");
        waitForRequest(data);
        waitForCity(data, "Beijing");
        assertEquals("Sunny", data.getWeatherDesc());
    }

    private static void waitForRequest(WeatherDataManager data) throws InterruptedException {
        for (int i = 0; i < 100 && !data.requestWeatherUpdate(); i++) {
            Thread.sleep(50);
        }
    }

    private static void waitForCity(WeatherDataManager data, String city) throws InterruptedException {
        for (int i = 0; i < 100 && !city.equals(data.getCityName()); i++) {
            Thread.sleep(50);
        }
        assertEquals(city, data.getCityName());
    }
}

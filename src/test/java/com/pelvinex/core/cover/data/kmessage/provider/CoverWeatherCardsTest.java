package com.pelvinex.core.cover.data.kmessage.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cmcm.notificationlib.callback.NotificationCallback;
import com.cmcm.notificationlib.model.NotificationData;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.core.cover.data.kmessage.card.AlertCardBuilder;
import com.pelvinex.core.ui.cover.CoverStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.WeatherStandIn;

/**
 * The cover's weather cards, watched the way the locker service starts them: the forecast alarm
 * fetches the weather, a new warning in it becomes one alert card, a warning already shown none.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverWeatherCardsTest {

    @Test
    public void forecastAlarmBringsTheAlertCardOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings.getInstance().setAutoDetermine(false);
        WeatherSettings.getInstance().setCityKey("101020100");
        final List<NotificationData> cards = new ArrayList<NotificationData>();
        NotificationCallback cover = new NotificationCallback() {
            public void onNotification(int type, NotificationData data) {
                cards.add(data);
            }
        };
        KWeatherAlertMultiProvider.getInstance().pushObserver(cover);
        KWeatherForecastMultiProvider.getInstance().pushObserver(cover);
        KWeatherAlertMultiProvider.getInstance().startWatching(null);
        KWeatherForecastMultiProvider.getInstance().scheduleAlarm();
        CoverStatusManager.startCover();
        try {
            app.sendBroadcast(new Intent("locker.weather_forecast"));
            waitForCards(cards, 1);
            AlertCardBuilder alert = (AlertCardBuilder) cards.get(0);
            assertEquals("Shanghai", alert.getCity());
            assertEquals(2, alert.getAlertLevel());
            assertEquals(4, alert.getAlertType());

            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            boolean pushTime = (hour >= 6 && hour < 10) || (hour >= 18 && hour < 22);
            assertEquals(pushTime, KWeatherForecastMultiProvider.getInstance().pushForecastCard(null, null, null, null));

            cards.clear();
            app.sendBroadcast(new Intent("locker.weather_forecast"));
            waitForCards(cards, 0);
            assertTrue(cards.isEmpty());

            // The locker service stops and starts again; the alarm still brings the cards.
            KWeatherForecastMultiProvider.getInstance().cancelAlarm();
            KWeatherForecastMultiProvider.getInstance().scheduleAlarm();
            WeatherSettings.getInstance().setCityKey("5128581");
            app.sendBroadcast(new Intent("locker.weather_forecast"));
            waitForCards(cards, 1);
            assertEquals(3, ((AlertCardBuilder) cards.get(0)).getAlertLevel());
        } finally {
            server.stop();
        }
    }

    private static void waitForCards(List<NotificationData> cards, int count) throws InterruptedException {
        for (int i = 0; i < 30 && (count == 0 || cards.size() < count); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
    }
}

package com.pelvinex.core.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.cmcm.notificationlib.callback.NotificationCallback;
import com.cmcm.notificationlib.model.NotificationData;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.core.cover.data.kmessage.provider.KWeatherAlertMultiProvider;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.WeatherStandIn;

/**
 * The lock screen's settings page: the weather unit is stored, and the weather warning switch
 * decides whether the cover shows a warning that arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    @Test
    public void unitIsStoredAndTheWarningSwitchIsFollowedByTheCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings.getInstance().setAutoDetermine(false);
        WeatherSettings.getInstance().setCityKey("101020100");
        WeatherDataManager data = WeatherDataManager.getInstance(app);
        try {
            data.requestWeatherUpdate();
            for (int i = 0; i < 100 && !data.hasData(); i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
        final List<NotificationData> cards = new ArrayList<NotificationData>();
        KWeatherAlertMultiProvider.getInstance().pushObserver(new NotificationCallback() {
            public void onNotification(int type, NotificationData card) {
                cards.add(card);
            }
        });
        KWeatherAlertMultiProvider.getInstance().startWatching(null);
        CoverStatusManager.startCover();

        KnobSettingView3 page = new KnobSettingView3(app, null);
        page.onPageStart();
        View root = page.getRootView();
        try {
            root.findViewById(ViewIds.unitRow).performClick();
            root.findViewWithTag(1).performClick();
            assertTrue(WeatherSettings.getInstance().isFahrenheit());
            assertEquals(app.getString(R.string.setwx_w_fahrenheit),
                    ((TextView) root.findViewById(ViewIds.temperatureText)).getText().toString());

            root.findViewById(R.id.knob_setting_weather_warning_switch).performClick();
            assertFalse(CoverSettings.getInstance().isWeatherWarning());
            app.sendBroadcast(new Intent("com.obsarel.weather.receiver.AlertDataChanged"));
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertTrue(cards.isEmpty());

            root.findViewById(R.id.knob_setting_weather_warning_switch).performClick();
            assertTrue(CoverSettings.getInstance().isWeatherWarning());
            app.sendBroadcast(new Intent("com.obsarel.weather.receiver.AlertDataChanged"));
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertEquals(1, cards.size());
        } finally {
            page.onPageDestroy();
        }
    }
}

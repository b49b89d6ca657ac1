package com.pelvinex.core.ui.cover;

import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.fireAlarm;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.shownText;
import static com.pelvinex.core.ui.cover.CoverTestSupport.swipeToCardPage;
import static com.pelvinex.core.ui.cover.CoverTestSupport.waitForCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.WeatherStandIn;

/**
 * The card page's settings button opens the weather settings: the unit chosen there is the one the
 * page's weather card shows, and the cover follows the weather warning switch when a warning
 * arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverWeatherSettingsTest {

    @Test
    public void unitAndWarningSwitchAreFollowedByTheCardPageAndTheCover() throws Exception {
        // Outside the forecast hours: the cover shows no forecast card.
        CoverTestSupport.setHourOfDay(12);
        WeatherStandIn server = new WeatherStandIn();
        try {
            ILockerPluginModule module = CoverTestSupport.startInWorkerWithLondonWeather(server);
            WeatherDataManager data = WeatherDataManager.getInstance();
            screenOff(module);
            swipeToCardPage(true);
            View cover = coverWindow();
            assertNotNull(shownText(cover, data.getTemperature() + "°C"));

            cover.findViewById(R.id.ol).performClick();
            settle();
            boolean negative = CoverSettings.getInstance().isNegativeScreen();
            cover.findViewById(R.id.knob_setting_base_layout_negative_screen_switch).performClick();
            assertEquals(!negative, CoverSettings.getInstance().isNegativeScreen());
            boolean prediction = ActivityTimeRecorder.getInstance().isWeatherForecastEnabled();
            cover.findViewById(R.id.knob_setting_day_weather_prediction_switch).performClick();
            assertEquals(!prediction, ActivityTimeRecorder.getInstance().isWeatherForecastEnabled());
            cover.findViewById(ViewIds.unitRow).performClick();
            cover.findViewWithTag(1).performClick();
            assertEquals(cover.getContext().getString(R.string.setwx_w_fahrenheit),
                    ((TextView) cover.findViewById(ViewIds.temperatureText)).getText().toString());

            cover.findViewById(R.id.knob_setting_weather_warning_switch).performClick();
            WeatherSettings.getInstance().setCityKey("101020100");
            fireAlarm("locker.weather_forecast");
            waitForCity("Shanghai");
            assertEquals(Collections.emptyList(), NotificationTestSupport.cards());

            cover.findViewById(R.id.knob_setting_weather_warning_switch).performClick();
            WeatherSettings.getInstance().setCityKey("5128581");
            fireAlarm("locker.weather_forecast");
            waitForCity("New York");
            assertEquals(Arrays.asList("New York Weather warning"), NotificationTestSupport.cards());

            swipeToCardPage(false);
            swipeToCardPage(true);
            assertNotNull(shownText(cover, "New York"));
            assertNotNull(shownText(cover, (data.getTemperature() * 9 / 5 + 32) + "°F"));
        } finally {
            server.stop();
        }
    }
}

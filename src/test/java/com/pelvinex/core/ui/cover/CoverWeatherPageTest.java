package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.all;
import static com.pelvinex.testsupport.Views.find;
import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.frames;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.startWithLockerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;
import com.obsarel.weather.setting.WeatherSettings;
import com.obsarel.weather.util.WeatherIconFont;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WeatherStandIn;

/**
 * A weather card of the cover opens the weather page on the card page: today's weather on top and
 * the 15-day card, each day with its own weather; new data for another city shows on the open page,
 * and the page follows the unit setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverWeatherPageTest {

    @Test
    public void weatherCardOpensThePageWithTodayAndFifteenDays() throws Exception {
        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings.getInstance().setAutoDetermine(false);
        WeatherSettings.getInstance().setCityKey("2643743");
        try {
            screenOff(startWithLockerOn());
            WeatherDataManager data = WeatherDataManager.getInstance();
            waitForCity(data, "London");

            CoverTaskScheduler.getInstance().getContainer().slidePane.openPageTypeFive();
            View cover = waitAndDraw(coverWindow());
            LinearLayoutForListView page = find(cover, LinearLayoutForListView.class);
            assertNotNull(page);
            assertTrue(page.isShown());
            assertTrue(hasText(page, "London"));
            assertTrue(hasText(page, data.getTemperature() + "°"));
            assertEquals(cover.getContext().getString(R.string.setwx_w_today),
                    dayText(page, 1, R.id.setwx_w_day_date_text));
            for (int day = 2; day <= 15; day++) {
                String glyph = WeatherIconFont.getIconText(data.getDailyData(day).getWeatherType().getWeatherIcon(false));
                assertEquals(glyph, dayText(page, day, R.id.setwx_w_day_icon_text));
            }

            WeatherSettings.getInstance().setCityKey("101020100");
            waitForCity(data, "Shanghai");
            waitAndDraw(cover);
            assertTrue(hasText(page, "Shanghai"));

            WeatherSettings.getInstance().setFahrenheit(true);
            CoverTaskScheduler.getInstance().getContainer().slidePane.openPageTypeFive();
            waitAndDraw(cover);
            assertTrue(hasText(page, (data.getTemperature() * 9 / 5 + 32) + "°F"));
        } finally {
            server.stop();
        }
    }

    private static void waitForCity(WeatherDataManager data, String city) throws Exception {
        for (int i = 0; i < 100 && !city.equals(data.getCityName()); i++) {
            data.requestWeatherUpdate();
            Thread.sleep(50);
        }
        assertEquals(city, data.getCityName());
    }

    private static View waitAndDraw(View root) throws Exception {
        for (int i = 0; i < 4; i++) {
            settle();
            frames(root, 10);
        }
        return root;
    }

    private static String dayText(View page, int day, int id) {
        int layout = page.getResources().getIdentifier("week_weather_day" + day + "_layout", "id",
                page.getContext().getPackageName());
        return ((TextView) page.findViewById(layout).findViewById(id)).getText().toString();
    }

    private static boolean hasText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }
}

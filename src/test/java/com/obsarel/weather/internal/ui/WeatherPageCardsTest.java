package com.obsarel.weather.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.core.WeatherDataStore;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.setting.WeatherSettings;
import com.obsarel.weather.util.WeatherIconFont;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.WeatherStandIn;

/**
 * The weather page's cards: today's weather on top, then (a moment later) the 15-day card, each
 * day with its own weather; temperatures follow the unit setting.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherPageCardsTest {

    @Test
    public void showsTodayAndFifteenDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings.getInstance().setAutoDetermine(false);
        WeatherSettings.getInstance().setCityKey("2643743");
        WeatherDataManager data = WeatherDataManager.getInstance(app);
        try {
            data.requestWeatherUpdate();
            for (int i = 0; i < 100 && !data.hasData(); i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
        WeatherSnapshot s = WeatherDataStore.getInstance().getSnapshot();

        LinearLayoutForListView page = new LinearLayoutForListView(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        page.start(true);
        page.updateCards(s.getDailyData(WeatherSettings.getDayCount()), s.getAlertData(), s.getHourlyData(24),
                s.getSunPhaseData());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertTrue(page.cards.get(0) instanceof RealTimeWeatherCard);
        assertTrue(hasText(page, "London"));
        assertTrue(hasText(page, s.getTemperature() + "°"));
        assertTrue(page.cards.contains(page.weeklyCard));
        assertEquals(app.getString(R.string.setwx_w_today), dayText(page, 1, R.id.setwx_w_day_date_text));
        for (int day = 2; day <= 15; day++) {
            String glyph = WeatherIconFont.getIconText(s.getDay(day - 1).getWeatherType().getWeatherIcon(false));
            assertEquals(glyph, dayText(page, day, R.id.setwx_w_day_icon_text));
        }

        WeatherSettings.getInstance().setFahrenheit(true);
        page.refreshCards();
        assertTrue(hasText(page, (s.getTemperature() * 9 / 5 + 32) + "°F"));
    }

    private static String dayText(View page, int day, int id) {
        int layout = page.getResources().getIdentifier("week_weather_day" + day + "_layout", "id",
                page.getContext().getPackageName());
        return ((TextView) page.findViewById(layout).findViewById(id)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

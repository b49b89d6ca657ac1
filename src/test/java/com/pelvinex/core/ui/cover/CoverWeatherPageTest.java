package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static com.pelvinex.core.ui.cover.CoverTestSupport.broadcast;
import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.fireAlarm;
import static com.pelvinex.core.ui.cover.CoverTestSupport.frames;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOn;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.shownText;
import static com.pelvinex.core.ui.cover.CoverTestSupport.swipeToCardPage;
import static com.pelvinex.core.ui.cover.CoverTestSupport.waitForCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.obsarel.weather.IdRes;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;
import com.obsarel.weather.internal.ui.hourly.BounceHorizontalScrollView;
import com.obsarel.weather.internal.ui.hourly.WeatherHourlyCardView;
import com.obsarel.weather.setting.WeatherSettings;
import com.obsarel.weather.util.WeatherIconFont;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.WeatherStandIn;

/**
 * At a forecast hour the cover shows the forecast card with the city and its temperature. A tap on
 * its temperature opens the weather page on the card page: today on top and the 15-day card, each
 * day with its own weather. The forecast alarm's fetch for another city shows on the open page, and
 * that city's warning comes to the cover as an alert card. A tap on the page opens the weather
 * settings; when the screen is lit again the forecast card shows the city and unit chosen there.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverWeatherPageTest {

    @Test
    public void weatherCardsShowTheWeatherAndOpenThePageWithTodayAndFifteenDays() throws Exception {
        CoverTestSupport.setHourOfDay(7);
        WeatherStandIn server = new WeatherStandIn();
        try {
            ILockerPluginModule module = CoverTestSupport.startInWorkerWithLondonWeather(server);
            WeatherDataManager data = WeatherDataManager.getInstance();
            screenOff(module);
            String forecast = "London " + data.getTemperature() + "°";
            assertEquals(Arrays.asList(forecast), NotificationTestSupport.cards());

            View cover = coverWindow();
            shownText(find(cover, DynamicListView.class), data.getTemperature() + "°").performClick();
            waitAndDraw(cover);
            LinearLayoutForListView page = find(cover, LinearLayoutForListView.class);
            assertNotNull(page);
            assertTrue(page.isShown());
            assertNotNull(shownText(page, "London"));
            assertNotNull(shownText(page, data.getTemperature() + "°"));
            assertEquals(cover.getContext().getString(R.string.setwx_w_today),
                    dayText(page, 1, R.id.setwx_w_day_date_text));
            for (int day = 2; day <= 15; day++) {
                String glyph = WeatherIconFont.getIconText(data.getDailyData(day).getWeatherType().getWeatherIcon(false));
                assertEquals(glyph, dayText(page, day, R.id.setwx_w_day_icon_text));
            }

            // A sideways drag on the hourly chart scrolls it.
            WeatherHourlyCardView hourly = find(page, WeatherHourlyCardView.class);
            for (int i = 0; i < 5; i++) {
                hourly.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN
                        : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 - i * 60, 20, 0));
            }
            assertTrue(find(hourly, BounceHorizontalScrollView.class).getScrollX() > 0);

            page.performClick();
            settle();
            assertTrue(cover.findViewById(ViewIds.closeButton).isShown());
            cover.findViewById(ViewIds.unitRow).performClick();
            cover.findViewWithTag(1).performClick();
            cover.findViewById(ViewIds.cityRow).performClick();
            ((EditText) cover.findViewById(IdRes.searchEdit)).setText("Tok");
            settle();
            ((ListView) cover.findViewById(IdRes.resultList)).performItemClick(null, 0, 0);
            waitForCity("Tokyo");
            String temperature = (data.getTemperature() * 9 / 5 + 32) + "°F";
            forecast = "Tokyo " + temperature;
            swipeToCardPage(false);
            screenOff(module);
            screenOn(module);
            broadcast(new Intent(Intent.ACTION_SCREEN_ON));
            assertEquals(Arrays.asList(forecast), NotificationTestSupport.cards());
            shownText(find(cover, DynamicListView.class), temperature).performClick();
            waitAndDraw(cover);
            assertTrue(page.isShown());

            WeatherSettings.getInstance().setCityKey("101020100");
            fireAlarm("locker.weather_forecast");
            waitForCity("Shanghai");
            waitAndDraw(cover);
            assertNotNull(shownText(page, "Shanghai"));
            assertEquals(Arrays.asList(forecast, "Shanghai Gale warning (yellow)"), NotificationTestSupport.cards());
        } finally {
            server.stop();
        }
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
}

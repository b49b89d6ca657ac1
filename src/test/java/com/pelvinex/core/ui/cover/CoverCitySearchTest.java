package com.pelvinex.core.ui.cover;

import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.frames;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.shownText;
import static com.pelvinex.core.ui.cover.CoverTestSupport.swipeToCardPage;
import static com.pelvinex.core.ui.cover.CoverTestSupport.waitForCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.obsarel.weather.IdRes;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WeatherStandIn;

/**
 * The city on the card page opens the weather settings, whose city picker searches the typed text
 * on the weather server: the matches are listed, unknown or cleared text lists none; a chosen city is
 * stored, its weather fetched, and the card page and its city button show it. The field searches
 * again for the next city. The weather page is never opened.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverCitySearchTest {

    @Test
    public void typedNameListsMatchesAndTheChosenCityIsFetched() throws Exception {
        // Outside the forecast hours: no forecast card on the cover takes the swipe to the card page.
        CoverTestSupport.setHourOfDay(12);
        WeatherStandIn server = new WeatherStandIn();
        try {
            ILockerPluginModule module = CoverTestSupport.startInWorkerWithLondonWeather(server);
            WeatherDataManager data = WeatherDataManager.getInstance();
            screenOff(module);
            swipeToCardPage(true);
            View cover = coverWindow();
            TextView city = (TextView) cover.findViewById(R.id.oj);
            assertEquals("London", city.getText().toString());

            city.performClick();
            settle();
            cover.findViewById(ViewIds.cityRow).performClick();
            EditText search = (EditText) cover.findViewById(IdRes.searchEdit);
            ListView results = (ListView) cover.findViewById(IdRes.resultList);
            View dropdown = cover.findViewById(IdRes.dropdownContainer);
            type(search, "NYC");
            assertEquals(1, results.getAdapter().getCount());
            assertEquals("New York, United States", results.getAdapter().getItem(0));
            assertEquals(View.VISIBLE, dropdown.getVisibility());

            type(search, "zzz");
            assertEquals(0, results.getAdapter().getCount());
            assertEquals(View.GONE, dropdown.getVisibility());

            type(search, "NYC");
            type(search, "");
            assertEquals(0, results.getAdapter().getCount());
            assertEquals(View.GONE, dropdown.getVisibility());

            type(search, "Shang");
            results.performItemClick(null, 0, 0);
            assertFalse(WeatherSettings.getInstance().isAutoDetermine());
            assertEquals("101020100", WeatherSettings.getInstance().getCityKey());
            waitForCity("Shanghai");
            assertEquals("Showers", data.getWeatherDesc());
            assertEquals(View.VISIBLE, cover.findViewById(ViewIds.cityContainer).getVisibility());
            swipeToCardPage(false);
            swipeToCardPage(true);
            assertEquals("Shanghai", city.getText().toString());

            // A while later (the button ignores a tap within a second of the last) the user picks again.
            Thread.sleep(1000);
            city.performClick();
            settle();
            cover.findViewById(ViewIds.cityRow).performClick();
            frames(cover, 30);
            search = (EditText) cover.findViewById(IdRes.searchEdit);
            results = (ListView) cover.findViewById(IdRes.resultList);
            assertTrue(search.isShown());
            type(search, "Tok");
            results.performItemClick(null, 0, 0);
            assertEquals("1850147", WeatherSettings.getInstance().getCityKey());
            waitForCity("Tokyo");
            swipeToCardPage(false);
            swipeToCardPage(true);
            assertEquals("Tokyo", city.getText().toString());
            assertNotNull(shownText(cover, "Tokyo"));

            // The next cover's side list shows the city too.
            screenOff(module);
            swipeToCardPage(true);
            assertEquals("Tokyo", ((TextView) coverWindow().findViewById(R.id.oj)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The user types the text into the search field; the search runs and its answer reaches the page. */
    private static void type(EditText search, String text) throws InterruptedException {
        search.setText(text);
        settle();
    }
}

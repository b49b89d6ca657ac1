package com.pelvinex.core.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.WeatherStandIn;

/**
 * The city picker of the lock screen's settings page: typed text is searched on the weather
 * server, a chosen city is stored and its weather fetched; short or unknown text lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCitySearchTest {

    @Test
    public void typedNameListsMatchesAndTheChosenCityIsFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        KnobSettingView3 page = new KnobSettingView3(app, null);
        page.onPageStart();
        View root = page.getRootView();
        try {
            root.findViewById(ViewIds.cityRow).performClick();
            EditText search = (EditText) root.findViewById(IdRes.searchEdit);
            ListView results = (ListView) root.findViewById(IdRes.resultList);
            View dropdown = root.findViewById(IdRes.dropdownContainer);

            search.setText("NYC");
            settle(root);
            assertEquals(1, results.getAdapter().getCount());
            assertEquals("New York, United States", results.getAdapter().getItem(0));
            assertEquals(View.VISIBLE, dropdown.getVisibility());

            search.setText("zzz");
            settle(root);
            assertEquals(0, results.getAdapter().getCount());
            assertEquals(View.GONE, dropdown.getVisibility());

            search.setText("NYC");
            settle(root);
            search.setText("N");
            settle(root);
            assertEquals(0, results.getAdapter().getCount());
            assertEquals(View.GONE, dropdown.getVisibility());

            search.setText("Shang");
            settle(root);
            results.performItemClick(null, 0, 0);
            assertFalse(WeatherSettings.getInstance().isAutoDetermine());
            assertEquals("101020100", WeatherSettings.getInstance().getCityKey());
            WeatherDataManager data = WeatherDataManager.getInstance(app);
            for (int i = 0; i < 100 && !"Shanghai".equals(data.getCityName()); i++) {
                Thread.sleep(50);
            }
            assertEquals("Showers", data.getWeatherDesc());
            assertTrue(root.findViewById(ViewIds.cityContainer).getVisibility() == View.VISIBLE);
        } finally {
            page.onPageDestroy();
            server.stop();
        }
    }

    /** Lets the search run on the filter's thread and its answer reach the page. */
    private static void settle(View root) throws InterruptedException {
        View progress = root.findViewById(IdRes.progressView);
        boolean searching = false;
        for (int i = 0; i < 100 && (searching ? progress.getVisibility() == View.VISIBLE : i < 20); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            searching |= progress.getVisibility() == View.VISIBLE;
        }
    }
}

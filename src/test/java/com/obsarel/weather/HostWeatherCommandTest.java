package com.obsarel.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cm.plugincluster.spec.CommanderManager;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.weather.data.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WeatherStandIn;

/** The host's command 7282701: the current temperature (in the set unit), weather code and wind. */
@RunWith(RobolectricTestRunner.class)
public class HostWeatherCommandTest {
    private static final int CMD_CURRENT_WEATHER = 7282701;

    @Test
    public void answersNothingWithoutDataThenTheCurrentValuesInTheSetUnit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(CommanderManager.invokeCommand(CMD_CURRENT_WEATHER, app));

        WeatherStandIn server = new WeatherStandIn();
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings.getInstance().setAutoDetermine(false);
        WeatherSettings.getInstance().setCityKey("5128581");
        WeatherDataManager data = WeatherDataManager.getInstance(app);
        try {
            data.requestWeatherUpdate();
            for (int i = 0; i < 100 && !data.hasData(); i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
        int celsius = data.getTemperature();
        int snow = com.obsarel.weather.internal.logic.KWeatherType.fromId(12).getWeatherIcon();
        assertArrayEquals(new Object[] {celsius, snow, 2},
                (Object[]) CommanderManager.invokeCommand(CMD_CURRENT_WEATHER, app));

        WeatherSettings.getInstance().setFahrenheit(true);
        assertArrayEquals(new Object[] {celsius * 9 / 5 + 32, snow, 2},
                (Object[]) CommanderManager.invokeCommand(CMD_CURRENT_WEATHER, app));
    }
}

package com.pelvinex.weather.data;

import com.obsarel.weather.core.WeatherDataStore;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.core.weather.WeatherDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather data changed (main thread): the weather page shows it and the data listeners are told.
 */
class WeatherChangeTask implements Runnable {
    final WeatherDataManager manager;

    WeatherChangeTask(WeatherDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        updatePage(manager.weatherCards);
        List<WeatherDataListener> listeners;
        synchronized (manager) {
            listeners = new ArrayList<WeatherDataListener>(manager.dataListeners);
        }
        for (WeatherDataListener listener : listeners) {
            listener.onWeatherDataChanged();
        }
    }

    static void updatePage(LinearLayoutForListView cards) {
        WeatherSnapshot s = WeatherDataStore.getInstance().getSnapshot();
        if (cards != null && s != null) {
            cards.updateCards(s.getDailyData(WeatherSettings.getDayCount()), s.getAlertData(), s.getHourlyData(24),
                    s.getSunPhaseData());
            cards.refreshCards();
        }
    }
}

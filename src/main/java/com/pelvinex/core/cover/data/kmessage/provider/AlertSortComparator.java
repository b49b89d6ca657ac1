package com.pelvinex.core.cover.data.kmessage.provider;

import com.obsarel.weather.internal.model.WeatherAlertData;

import java.util.Comparator;

/**
 * Orders weather alerts of one level by urgency: the most recent alert first.
 */
class AlertSortComparator implements Comparator<WeatherAlertData> {
    private final KWeatherAlertMultiProvider provider;

    AlertSortComparator(KWeatherAlertMultiProvider provider) {
        this.provider = provider;
    }

    @Override
    public int compare(WeatherAlertData a, WeatherAlertData b) {
        long ta = a.getAlertTime();
        long tb = b.getAlertTime();
        return ta == tb ? 0 : (ta > tb ? -1 : 1);
    }
}

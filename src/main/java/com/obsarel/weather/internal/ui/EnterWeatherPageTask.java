/*
 * Runnable that marks the page as entered on the given WeatherMainLayout. It stamps the entry
 * time, clears the per-visit scroll, refresh, interaction and report flags, and records the entry
 * in the settings. It then starts the cards and asks the layout to check for a refresh, refresh
 * its cache and run its page-entered step.
 */
package com.obsarel.weather.internal.ui;

import android.view.View;

import com.obsarel.weather.internal.logic.DebugLog;
import com.obsarel.weather.setting.WeatherSettings;

class EnterWeatherPageTask implements Runnable {
    final WeatherMainLayout layout;

    EnterWeatherPageTask(WeatherMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.weatherPageEntered = true;
        layout.enterTimeMillis = System.currentTimeMillis();
        layout.visitScrolled = false;
        layout.visitRefreshed = false;
        layout.visitInteracted = false;
        layout.visitReported = false;
        WeatherSettings.getInstance().recordPageEntered();
        DebugLog.d(WeatherMainLayout.TAG, "(1). 进入天气页");
        if (layout.scrollView != null) {
            // Overscroll is allowed only when the content is taller than the scroll view.
            layout.scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
        if (layout.cardsLayout != null) {
            layout.cardsLayout.start(layout.isDaytime);
        }

        layout.checkRefresh(false);
        layout.refreshCache();
        layout.onPageEntered();
    }
}

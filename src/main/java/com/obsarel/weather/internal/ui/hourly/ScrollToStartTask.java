package com.obsarel.weather.internal.ui.hourly;

/**
 * Scrolls the hourly card back to the current hour.
 */
class ScrollToStartTask implements Runnable {
    final WeatherHourlyCardView view;

    ScrollToStartTask(WeatherHourlyCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.scrollView != null) {
            this.view.scrollView.scrollTo(0, 0);
        }
    }
}

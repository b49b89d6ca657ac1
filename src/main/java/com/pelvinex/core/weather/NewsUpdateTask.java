package com.pelvinex.core.weather;

/**
 * Fills the side-screen weather card (main thread).
 */
class NewsUpdateTask implements Runnable {
    final WeatherNewsEntry entry;

    NewsUpdateTask(WeatherNewsEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.refreshState = 1;
        entry.updateViews();
    }
}

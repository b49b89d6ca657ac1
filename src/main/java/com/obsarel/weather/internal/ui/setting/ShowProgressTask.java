package com.obsarel.weather.internal.ui.setting;

/**
 * Shows the search progress of the city picker while the filter runs.
 */
class ShowProgressTask implements Runnable {
    final KCitySelectLayout layout;

    ShowProgressTask(KCitySelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.showProgress();
    }
}

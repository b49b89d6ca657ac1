package com.cmcm.onews.sdk;

import android.content.Context;

/**
 * What the host lends the news SDK: opening URLs and read reports.
 */
public abstract class BaseDependence {
    protected Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
    }

    public void reportRead(int scenarioId, long elapsed, String contentId, String network, String title) {
    }

    /**
     * Seconds a news page was visible (in all and on its first page), details opened, seconds
     * waited and news clicked.
     */
    public void reportVisibleStats(int visibleSeconds, int firstPageSeconds, int detailOpens, int awaitSeconds, int newsClicks) {
    }

    /**
     * Link clicks of a closed detail page: action 1 all in the fast browser, 2 otherwise.
     */
    public void reportPending(int action, long time, int source) {
    }
}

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

    public void openUrl(Context context, String url) {
    }

    public void reportRead(int scenarioId, long elapsed, String contentId, String network, String title) {
    }

    public void reportVisibleStats(String contentId, int seconds) {
    }
}

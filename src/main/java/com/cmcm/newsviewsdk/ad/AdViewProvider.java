package com.cmcm.newsviewsdk.ad;

import android.view.View;

/**
 * Holds the ad view the host hands over for the news page, if any.
 */
public class AdViewProvider {
    private static AdViewProvider instance;
    private View adView;

    public static synchronized AdViewProvider getInstance() {
        if (instance == null) {
            instance = new AdViewProvider();
        }
        return instance;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View view) {
        this.adView = view;
    }
}

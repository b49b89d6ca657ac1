package com.pelvinex.news.controller;

import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;

/**
 * Loads the first news channel for the lock screen.
 */
public class NewsLoader {
    private static NewsLoader instance;

    public static synchronized NewsLoader getInstance() {
        if (instance == null) {
            instance = new NewsLoader();
        }
        return instance;
    }

    public void load() {
        NewsSDKDataSource.getInstance().requestChannel(0);
    }
}

package com.cmcm.newsviewsdk.gags;

import com.cmcm.newsviewsdk.report.DetailReport;

/**
 * Reports the videos played on the lock screen.
 */
public class NewsReporter {
    private static NewsReporter instance;

    public static synchronized NewsReporter getInstance() {
        if (instance == null) {
            instance = new NewsReporter();
        }
        return instance;
    }

    public void report(String url) {
        new DetailReport("video_play").set("url", url).report();
    }
}

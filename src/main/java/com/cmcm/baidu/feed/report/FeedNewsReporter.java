/*
 * Singleton that forwards news show and click events to the infoc reporter registered with
 * BaiDuFeedNewsSDK, and does nothing when none is set.
 */
package com.cmcm.baidu.feed.report;

import com.cmcm.baidu.feed.impl.IFeedNewsInfocReporter;
import com.cmcm.baidu.feed.sdk.BaiDuFeedNewsSDK;

public class FeedNewsReporter {
    /**
     * volatile pairs with the locked second check in getInstance, so only one fully built instance
     * is published.
     */
    private static volatile FeedNewsReporter instance;

    public static final FeedNewsReporter getInstance() {
        if (instance == null) {
            synchronized (FeedNewsReporter.class) {
                if (instance == null) {
                    instance = new FeedNewsReporter();
                }
            }
        }
        return instance;
    }

    public void reportNewsShow() {
        // The reporter is looked up on each call, so one registered after this singleton was
        // created is still used.
        IFeedNewsInfocReporter infocReporter = BaiDuFeedNewsSDK.getInstance().getFeedNewsInfocReporter();
        if (infocReporter == null) return;
        infocReporter.reportNewsShow();
    }

    public void reportNewsClick() {
        IFeedNewsInfocReporter infocReporter = BaiDuFeedNewsSDK.getInstance().getFeedNewsInfocReporter();
        if (infocReporter == null) return;
        infocReporter.reportNewsClick();
    }
}

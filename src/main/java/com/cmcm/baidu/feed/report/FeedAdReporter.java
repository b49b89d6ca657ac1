/*
 * A lazily created singleton that forwards ad tracking URLs to BaiDuFeedDataFetch.reportAdData,
 * which answers through the given ReportAdDataListener. Every method first drops null or empty URL
 * input, then drops the call if the callback is null, so no report is sent without a listener. The
 * list-based methods have identical bodies, and reportClick takes a single URL string instead.
 */
package com.cmcm.baidu.feed.report;

import android.text.TextUtils;

import com.cmcm.baidu.feed.net.presenter.BaiDuFeedDataFetch;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;

import java.util.List;

public class FeedAdReporter {
    /**
     * volatile lets the double-checked locking in getInstance publish only a fully constructed
     * instance.
     */
    private static volatile FeedAdReporter instance;

    public static final FeedAdReporter getInstance() {
        if (instance == null) {
            synchronized (FeedAdReporter.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new FeedAdReporter();
                }
            }
        }
        return instance;
    }

    public void reportShow(ReportAdDataListener callback, List<String> urls) {
        // Example: an ad with an empty win-notice list returns here, so nothing is sent and the
        // callback is never called.
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportClick(ReportAdDataListener callback, String url) {
        // TextUtils.isEmpty is true for both null and an empty string.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (callback != null) {
            // Goes to the single-URL overload of reportAdData.
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, url);
        }
    }

    public void reportAdClickTrackingUrl(ReportAdDataListener callback, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportAdStartClickDownLoad(ReportAdDataListener callback, List<String>urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportAdStartDownLoad(ReportAdDataListener callback, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportAdPauseDownLoad(ReportAdDataListener callback, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportAdContinueDownLoad(ReportAdDataListener callback, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportAdDownLoadSuccess(ReportAdDataListener callback, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }

    public void reportAdInstall(ReportAdDataListener callback, List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        if (callback != null) {
            BaiDuFeedDataFetch.getInstance().reportAdData(callback, urls);
        }
    }
}

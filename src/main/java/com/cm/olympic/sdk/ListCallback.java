package com.cm.olympic.sdk;

import com.cm.olympic.newsbean.News;

import java.util.List;

/**
 * The news of an album page, answered to the page's callback.
 */
public interface ListCallback {
    void onLoaded(String callbackId, List<News> list);
}

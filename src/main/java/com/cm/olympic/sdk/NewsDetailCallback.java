package com.cm.olympic.sdk;

import com.cm.olympic.newsbean.DetailedNews;

/**
 * The detail of one news item, or why it could not be had.
 */
public interface NewsDetailCallback {
    void onDetailLoaded(DetailedNews news);

    void onError(Exception e);
}

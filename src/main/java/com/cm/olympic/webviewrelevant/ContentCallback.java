package com.cm.olympic.webviewrelevant;

import com.cm.olympic.newsbean.DetailedNews;
import com.cm.olympic.sdk.NewsDetailCallback;

/**
 * The detail of the page's news, handed to the page's "onNewsDetail" (and its pictures to a
 * picture page).
 */
class ContentCallback implements NewsDetailCallback {
    private final OlympicNewsWebViewWrapper wrapper;

    ContentCallback(OlympicNewsWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDetailLoaded(final DetailedNews news) {
        wrapper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.invokeJsCallback(news.toJson().toString(), "onNewsDetail");
                wrapper.postPicDetail(news);
            }
        });
    }

    @Override
    public void onError(Exception e) {
    }
}

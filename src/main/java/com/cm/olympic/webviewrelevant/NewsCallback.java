package com.cm.olympic.webviewrelevant;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.sdk.ContentCallback;
import com.cmcm.onews.model.ONews;

import java.util.List;

/**
 * A news loaded by its id, handed to the page's "renderHTML" to be drawn.
 */
class NewsCallback implements ContentCallback {
    private final OlympicNewsWebViewWrapper wrapper;

    NewsCallback(OlympicNewsWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(String id, List<ONews> news) {
        if (news == null || news.isEmpty()) {
            return;
        }
        final News loaded = News.wrap(news.get(0), wrapper.news.getOriginalScenario());
        wrapper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.invokeJsCallback(loaded.toJson().toString(), "renderHTML");
            }
        });
    }

    @Override
    public void onFailure() {
    }
}

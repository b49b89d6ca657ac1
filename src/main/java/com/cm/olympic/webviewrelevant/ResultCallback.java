package com.cm.olympic.webviewrelevant;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.sdk.ListCallback;
import com.cm.olympic.sdk.NewsSdkHelper;

import java.util.List;

/**
 * The data asked by the page: kept under its callback id and handed to that callback.
 */
class ResultCallback implements ListCallback {
    private final OlympicNewsWebViewWrapper wrapper;

    ResultCallback(OlympicNewsWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onLoaded(final String callbackId, List<News> list) {
        final String json = NewsSdkHelper.buildListJson(list).toString();
        wrapper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.cachedValues.put(callbackId, json);
                wrapper.invokeJsCallback(json, callbackId);
            }
        });
    }
}

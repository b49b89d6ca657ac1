package com.cm.olympic.webviewrelevant;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.sdk.ListCallback;
import com.cm.olympic.sdk.NewsSdkHelper;

import java.util.List;

/**
 * The news of a match page, handed to the page's callback named by the click parameter.
 */
class EurocupCallback implements ListCallback {
    private final OlympicNewsWebViewWrapper.JSInterface bridge;

    EurocupCallback(OlympicNewsWebViewWrapper.JSInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onLoaded(final String callbackId, List<News> list) {
        final String json = NewsSdkHelper.buildListJson(list).toString();
        bridge.wrapper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bridge.wrapper.invokeJsCallback(json, callbackId);
            }
        });
    }
}

package com.cmcm.onews.ui;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.sdk.WebViewClientProxy;

/**
 * Keeps links of the news web page inside it unless the host takes them; a load error swaps the
 * page for the error view (message 2 with the error code and the failing and page URLs).
 */
class NewsWebViewClient extends WebViewClient {
    final NewsWebViewDetailActivity activity;

    NewsWebViewClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewClientProxy proxy = activity.webViewClientProxy;
        return proxy != null && proxy.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.handler.removeMessages(1);
        activity.updateProgress(100);
        WebViewClientProxy proxy = activity.webViewClientProxy;
        if (proxy != null) {
            proxy.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.handler.removeMessages(1);
        Message msg = activity.handler.obtainMessage(2, errorCode, 0, new String[]{failingUrl, view.getUrl()});
        activity.handler.sendMessage(msg);
    }
}

package com.cm.olympic.webviewrelevant;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Marks the page loaded.
 */
class WebViewClientHandler extends WebViewClient {
    private final OlympicNewsWebViewWrapper wrapper;

    WebViewClientHandler(OlympicNewsWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (wrapper.webView != null) {
            wrapper.webView.setUrlLoaded(true);
        }
    }
}

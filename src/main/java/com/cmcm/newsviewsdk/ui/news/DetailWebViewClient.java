package com.cmcm.newsviewsdk.ui.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.event.EventDispatcher;

/**
 * When the template page has loaded, the article may be filled in: the detail view reloads its
 * content and the waiting news are announced. Links stay in the web view.
 */
class DetailWebViewClient extends WebViewClient {
    final NativeDetailView view;

    DetailWebViewClient(NativeDetailView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        view.needsReload = true;
        view.notifyDetailChanged(view);
        EventDispatcher.flush();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        view.notifyTitle(view, null);
    }
}

package com.cmcm.onews.sdk;

import android.webkit.WebView;

/**
 * Lets the host take over links and page loads of the news web pages.
 */
public interface WebViewClientProxy {
    /**
     * True when the host handled the link itself.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageFinished(WebView view, String url);
}

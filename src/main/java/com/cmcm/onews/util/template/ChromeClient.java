package com.cmcm.onews.util.template;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.onews.event.EventDispatcher;

/**
 * Tells the detail page while the pooled web view is loading.
 */
class ChromeClient extends WebChromeClient {
    final WebViewPool pool;

    ChromeClient(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        EventDispatcher.notifyLoading(newProgress < 100);
    }
}

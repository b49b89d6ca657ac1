package com.cmcm.onews.util.template;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.event.EventDispatcher;

/**
 * Marks the pooled detail web view ready once its template page has loaded; links open in the
 * news page instead of the template.
 */
class PageClient extends WebViewClient {
    final WebViewPool pool;

    PageClient(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (WebViewPool.webView != null && url != null && url.equals(pool.getTemplateUrl())) {
            WebViewPool.webView.setPageReady(true);
            EventDispatcher.notifyLoaded();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && !url.startsWith("file:") && !url.startsWith("javascript:")) {
            EventDispatcher.goRelated(url);
            return true;
        }
        return false;
    }
}

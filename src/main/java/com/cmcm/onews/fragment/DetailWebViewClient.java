package com.cmcm.onews.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.event.PageRefreshEvent;

/**
 * The original page has loaded: the fragment hears it by URL.
 */
class DetailWebViewClient extends WebViewClient {
    final NewsOnePageFluxDetailFragment fragment;

    DetailWebViewClient(NewsOnePageFluxDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.hasLoaded = true;
        EventDispatcher.post(new PageRefreshEvent(url));
    }
}

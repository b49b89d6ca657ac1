package com.cmcm.onews.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the progress bar of the news web page.
 */
class NewsWebChromeClient extends WebChromeClient {
    final NewsWebViewDetailActivity activity;

    NewsWebChromeClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.updateProgress(newProgress);
    }
}

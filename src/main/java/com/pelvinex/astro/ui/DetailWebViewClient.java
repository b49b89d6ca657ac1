package com.pelvinex.astro.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The progress bar shows while the detail page loads; a failed page shows the error text.
 */
class DetailWebViewClient extends WebViewClient {
    final SideBaseWebViewDetailPluginView view;

    DetailWebViewClient(SideBaseWebViewDetailPluginView view) {
        this.view = view;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        view.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            view.showError();
        }
    }
}

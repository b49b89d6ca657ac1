package com.cmcm.onews.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the spinner of the original page once it is fully loaded.
 */
class DetailChromeClient extends WebChromeClient {
    final NewsOnePageFluxDetailFragment fragment;

    DetailChromeClient(NewsOnePageFluxDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.loadState = newProgress >= 100 ? fragment.STATE_IDLE : fragment.STATE_ACTIVE;
        if (newProgress >= 100 && fragment.progressView != null) {
            fragment.progressView.setVisibility(View.GONE);
        }
    }
}

package com.cmcm.onews.fragment;

import android.view.View;

import com.cmcm.onews.event.ErrorEvent;
import com.cmcm.onews.event.EventDispatcher;

/**
 * The original page did not load in time: loading ends with the error state.
 */
class RssTimeoutRunnable implements Runnable {
    final NewsOnePageFluxDetailFragment fragment;

    RssTimeoutRunnable(NewsOnePageFluxDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.hasLoaded) {
            if (fragment.progressView != null) {
                fragment.progressView.setVisibility(View.GONE);
            }
            EventDispatcher.notifyLoaded();
            EventDispatcher.post(new ErrorEvent(fragment.news == null ? null : fragment.news.contentid()));
        }
    }
}

package com.cmcm.onews.fragment;

import android.view.View;

import com.cmcm.onews.event.ErrorEvent;
import com.cmcm.onews.event.EventDispatcher;

/**
 * The detail could not be loaded: the page shows its error state.
 */
class ShowLoadErrorTask implements Runnable {
    final NewsOnePageDetailFragment fragment;

    ShowLoadErrorTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressView != null) {
            fragment.progressView.setVisibility(View.GONE);
        }
        EventDispatcher.post(new ErrorEvent(fragment.news == null ? null : fragment.news.contentid()));
    }
}

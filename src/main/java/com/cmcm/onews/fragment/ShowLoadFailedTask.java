package com.cmcm.onews.fragment;

import android.view.View;

import com.cmcm.onews.event.ErrorEvent;
import com.cmcm.onews.event.EventDispatcher;

/**
 * Loading the detail went wrong: the spinner stops and the page shows its error state.
 */
class ShowLoadFailedTask implements Runnable {
    final NewsOnePageDetailFragment fragment;

    ShowLoadFailedTask(NewsOnePageDetailFragment fragment) {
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

package com.cmcm.onews.ui;

import android.view.View;

/**
 * Back button: goes through onBackClick, so the SDK back listener can consume the click before the
 * screen finishes.
 */
class NewsOnePageDetailActivity$1 implements View.OnClickListener {
    
    /**
     * The activity this listener acts on
     */
    final NewsOnePageDetailActivity activity;
    
    NewsOnePageDetailActivity$1(final NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        activity.onBackClick();
    }
}

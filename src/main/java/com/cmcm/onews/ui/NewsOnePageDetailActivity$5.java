package com.cmcm.onews.ui;

import android.view.View;

/**
 * Secondary error button: leaves through onBackClick, the same path as the back button.
 */
class NewsOnePageDetailActivity$5 implements View.OnClickListener {
    
    /**
     * The activity this listener acts on.
     */
    final NewsOnePageDetailActivity activity;
    
    NewsOnePageDetailActivity$5(final NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        activity.onBackClick();
    }
}

package com.cmcm.onews.ui;

import android.view.View;

/**
 * Primary error button: retries with withDelay true, so an offline retry shows loading for 500 ms.
 */
class NewsOnePageDetailActivity$6 implements View.OnClickListener {
    
    /**
     * The activity this listener acts on
     */
    final NewsOnePageDetailActivity activity;
    
    NewsOnePageDetailActivity$6(final NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        activity.showContentOrError(true);
    }
}

package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.sdk.NewsUISdk;

/**
 * Flips the SDK's global define-mode flag. initViews hides this button right after attaching it.
 */
class NewsOnePageDetailActivity$4 implements View.OnClickListener {
    
    final NewsOnePageDetailActivity activity;
    
    NewsOnePageDetailActivity$4(final NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        NewsUISdk.INSTAMCE.setEnableDefineMode(!NewsUISdk.INSTAMCE.isEnableDefineMode());
    }
}

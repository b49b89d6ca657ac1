package com.cmcm.onews.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.onews.ui.widget.ShareDialog;

/**
 * Comment bar: opens the share dialog, then reports action 1, but only when the news has a content
 * id.
 */
class NewsOnePageDetailActivity$2 implements View.OnClickListener {
    
    final NewsOnePageDetailActivity activity;
    
    NewsOnePageDetailActivity$2(final NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        new ShareDialog(activity).build().show();

        if (activity.news != null && !TextUtils.isEmpty(activity.news.contentid())) {
            NewsOnePageDetailActivity.reportContentAction(1, activity.news.contentid());
        }
    }
}

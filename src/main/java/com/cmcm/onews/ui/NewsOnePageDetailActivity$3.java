package com.cmcm.onews.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.onews.sdk.StringIds;

/**
 * Share button: sets clickType to 1 and opens the chooser only when no share is in progress.
 * Reports action 3 when a content id exists. Always sends the detail action report afterwards.
 */
class NewsOnePageDetailActivity$3 implements View.OnClickListener {
    
    /**
     * The activity this listener acts on
     */
    final NewsOnePageDetailActivity activity;
    
    NewsOnePageDetailActivity$3(final NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        activity.clickType = 1;
        if (!NewsOnePageDetailActivity.shareInProgress && activity.news != null) {
            NewsOnePageDetailActivity.shareInProgress = true;
            String url = activity.news.url();
            String text = activity.getResources().getString(StringIds.share_title);
            activity.shareText(url, text);
        }
        if (activity.news != null && !TextUtils.isEmpty(activity.news.contentid())) {
            NewsOnePageDetailActivity.reportContentAction(3, activity.news.contentid());
        }
        activity.loadDetailContent();
    }
}

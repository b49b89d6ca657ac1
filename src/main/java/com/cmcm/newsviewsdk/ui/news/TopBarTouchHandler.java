package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;

import com.cmcm.newsviewsdk.util.SwipeListener;

/**
 * Closes the detail panel on a swipe to the right.
 */
class TopBarTouchHandler extends SwipeListener {
    final NewsDetailLayout layout;

    TopBarTouchHandler(NewsDetailLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void onSwipeRight() {
        layout.handleBack();
    }
}

package com.pelvinex.news.controller;

import android.view.View;

import com.pelvinex.core.ui.news.NewsManager;

/**
 * Records the click before opening, so the count is kept even if opening throws.
 */
class NewsAnimationCtrl$1 implements View.OnClickListener {
    final NewsController controller;

    NewsAnimationCtrl$1(NewsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        NewsManager.getInstance().recordClick();
        controller.openNews();
    }
}

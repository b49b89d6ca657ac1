package com.pelvinex.news.controller;

import android.view.View;

class NewsAnimationCtrl$2 implements View.OnClickListener {
    final NewsController controller;

    NewsAnimationCtrl$2(NewsController controller) {
        this.controller = controller;
    }

    /**
     * Does nothing, so clicks on this view have no effect.
     */
    @Override
    public void onClick(final View view) {
    }
}

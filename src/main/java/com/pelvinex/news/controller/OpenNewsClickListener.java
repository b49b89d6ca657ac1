/*
 * Click listener that first records the click with the NewsManager singleton, then asks the held
 * NewsController to open the news.
 */
package com.pelvinex.news.controller;

import android.view.View;

import com.pelvinex.core.ui.news.NewsManager;

class OpenNewsClickListener implements View.OnClickListener {
    final NewsController controller;

    OpenNewsClickListener(NewsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        NewsManager.getInstance().recordClick();
        controller.openNews();
    }
}

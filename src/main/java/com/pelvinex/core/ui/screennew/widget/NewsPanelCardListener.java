package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.news.card.NewsCardListener;

/**
 * The button of the news panel's card page: back to the panel's home page.
 */
class NewsPanelCardListener implements NewsCardListener {
    final NewsScreenPanelControl panel;

    NewsPanelCardListener(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void onPanelButtonClick() {
        panel.setScrollPosition(1);
    }
}
